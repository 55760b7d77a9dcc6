/*
 * Connects a VideoPlayerFragment to the views of its layout: the constructor looks up each
 * required view in the given root, casts it to its field's type and stores it on the fragment. The
 * clickable views also get a debounced listener that forwards every click to the fragment's single
 * onViewClicked, so that method must tell views apart itself. Each clickable view is also kept in
 * a numbered field of this object, because unbind needs them to detach those listeners. The
 * constructor must run on the UI thread once the layout exists, and unbind may be called only
 * once, after which all bound fields on the fragment are null.
 */
package com.app.ailebo.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.view.Like;
import com.app.ailebo.activity.video.view.MyLin;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.xx.roundprogressbar.RoundProgressBar;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value marks a binding that has already been
   * cleared.
   */
  private VideoPlayerFragment target;

  /**
   * Each numbered field holds one clickable view only so unbind can remove its listener; plain
   * display views are not kept here.
   */
  private View view2131297811;

  private View view2131297810;

  private View view2131297815;

  private View view2131297807;

  private View view2131297805;

  private View view2131297812;

  private View view2131297813;

  private View view2131297721;

  @UiThread
  public VideoPlayerFragment_ViewBinding(final VideoPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.PLVideoTextureView = Utils.findRequiredViewAsType(source, R.id.PLVideoTextureView, "field 'PLVideoTextureView'", PLVideoTextureView.class);
    target.videoCoverImg = Utils.findRequiredViewAsType(source, R.id.video_cover_img, "field 'videoCoverImg'", ImageView.class);
    // A clickable view is first found as a plain View, so the same reference can be both cast into
    // the fragment field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.video_info_user_head, "field 'videoInfoUserHead' and method 'onViewClicked'");
    target.videoInfoUserHead = Utils.castView(view, R.id.video_info_user_head, "field 'videoInfoUserHead'", SimpleDraweeView.class);
    view2131297811 = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // re-enabled clicks, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_info_user_guanzhu, "field 'videoInfoUserGuanzhu' and method 'onViewClicked'");
    target.videoInfoUserGuanzhu = Utils.castView(view, R.id.video_info_user_guanzhu, "field 'videoInfoUserGuanzhu'", TextView.class);
    view2131297810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_info_zan, "field 'videoInfoZan' and method 'onViewClicked'");
    target.videoInfoZan = Utils.castView(view, R.id.video_info_zan, "field 'videoInfoZan'", ImageView.class);
    view2131297815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Count and label views are bound without listeners, so taps on them do nothing here.
    target.videoInfoZanCount = Utils.findRequiredViewAsType(source, R.id.video_info_zan_count, "field 'videoInfoZanCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_info_pinglun, "field 'videoInfoPinglun' and method 'onViewClicked'");
    target.videoInfoPinglun = Utils.castView(view, R.id.video_info_pinglun, "field 'videoInfoPinglun'", ImageView.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoInfoPinglunCount = Utils.findRequiredViewAsType(source, R.id.video_info_pinglun_count, "field 'videoInfoPinglunCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_info_fenxiang, "field 'videoInfoFenxiang' and method 'onViewClicked'");
    target.videoInfoFenxiang = Utils.castView(view, R.id.video_info_fenxiang, "field 'videoInfoFenxiang'", ImageView.class);
    view2131297805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names on the fragment mix camelCase and underscored ids; each quoted description must
    // name the field it fills, since it is what the error message shows.
    target.video_info_fenxiang_tv = Utils.findRequiredViewAsType(source, R.id.video_info_fenxiang_tv, "field 'video_info_fenxiang_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_info_user_name, "field 'videoInfoUserName' and method 'onViewClicked'");
    target.videoInfoUserName = Utils.castView(view, R.id.video_info_user_name, "field 'videoInfoUserName'", TextView.class);
    view2131297812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoInfoVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_info_video_title, "field 'videoInfoVideoTitle'", TextView.class);
    target.videoInfoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_info_play_icon, "field 'videoInfoPlayIcon'", ImageView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", RelativeLayout.class);
    // Two layout ids are bound to the same custom MyLin class, under different fields.
    target.videoInfoEnum = Utils.findRequiredViewAsType(source, R.id.video_info_enum, "field 'videoInfoEnum'", MyLin.class);
    target.video_operate = Utils.findRequiredViewAsType(source, R.id.video_operate, "field 'video_operate'", MyLin.class);
    target.videoLike = Utils.findRequiredViewAsType(source, R.id.video_like, "field 'videoLike'", Like.class);
    target.rpb = Utils.findRequiredViewAsType(source, R.id.rpb, "field 'rpb'", RoundProgressBar.class);
    target.rpb_rl = Utils.findRequiredViewAsType(source, R.id.rpb_rl, "field 'rpb_rl'", RelativeLayout.class);
    target.jinduLin = Utils.findRequiredViewAsType(source, R.id.jindu_lin, "field 'jinduLin'", RelativeLayout.class);
    target.jinduTv = Utils.findRequiredViewAsType(source, R.id.jindu_tv, "field 'jinduTv'", TextView.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    // The ads detail button joins the other clickable views in routing its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.video_info_video_ads_detail, "field 'video_info_video_ads_detail' and method 'onViewClicked'");
    target.video_info_video_ads_detail = Utils.castView(view, R.id.video_info_video_ads_detail, "field 'video_info_video_ads_detail'", Button.class);
    view2131297813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no type cast, so this fragment field is a plain View.
    target.llPreLiveTime = Utils.findRequiredView(source, R.id.ll_pre_live_time, "field 'llPreLiveTime'");
    target.tvPreTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tvPreTime'", TextView.class);
    // The subscribe view is the last clickable view bound, and its listener is removed last in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_subscribe_prelive, "field 'tvSubscribePrelive' and method 'onViewClicked'");
    target.tvSubscribePrelive = Utils.castView(view, R.id.tv_subscribe_prelive, "field 'tvSubscribePrelive'", TextView.class);
    view2131297721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPreLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_pre_live_title, "field 'tvPreLiveTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the fragment's views
    // are released.
    VideoPlayerFragment target = this.target;
    // A second unbind fails loudly instead of silently dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the fragment holds no views after unbind
    // and must not touch them afterwards.
    target.PLVideoTextureView = null;
    target.videoCoverImg = null;
    target.videoInfoUserHead = null;
    target.videoInfoUserGuanzhu = null;
    target.videoInfoZan = null;
    target.videoInfoZanCount = null;
    target.videoInfoPinglun = null;
    target.videoInfoPinglunCount = null;
    target.videoInfoFenxiang = null;
    target.video_info_fenxiang_tv = null;
    target.videoInfoUserName = null;
    target.videoInfoVideoTitle = null;
    target.videoInfoPlayIcon = null;
    target.mask = null;
    target.videoInfoEnum = null;
    target.video_operate = null;
    target.videoLike = null;
    target.rpb = null;
    target.rpb_rl = null;
    target.jinduLin = null;
    target.jinduTv = null;
    target.jifenTv = null;
    target.video_info_video_ads_detail = null;
    target.llPreLiveTime = null;
    target.tvPreTime = null;
    target.tvSubscribePrelive = null;
    target.tvPreLiveTitle = null;

    // Listeners are detached because they hold the fragment; leaving them would keep it reachable
    // from the view tree after unbinding.
    view2131297811.setOnClickListener(null);
    view2131297811 = null;
    view2131297810.setOnClickListener(null);
    view2131297810 = null;
    view2131297815.setOnClickListener(null);
    view2131297815 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131297805.setOnClickListener(null);
    view2131297805 = null;
    view2131297812.setOnClickListener(null);
    view2131297812 = null;
    view2131297813.setOnClickListener(null);
    view2131297813 = null;
    view2131297721.setOnClickListener(null);
    view2131297721 = null;
  }
}
