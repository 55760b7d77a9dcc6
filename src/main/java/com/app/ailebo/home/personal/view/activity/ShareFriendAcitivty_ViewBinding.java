/*
 * Connects the share-friend activity's views to its fields and sends clicks on six of them to its
 * onViewClicked, then undoes all of that in unbind. The one-argument constructor passes the
 * window's decor view as the lookup root to the two-argument constructor, which does the work.
 * Butter Knife's required lookups throw when a view is missing or has the wrong type, so the
 * layout must hold every id used here. The six clickable views are also kept in private fields so
 * unbind can detach their listeners after it has nulled the target's fields.
 */
package com.app.ailebo.home.personal.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.base.view.CircleImageView;
import com.app.ailebo.base.view.MyListView;

public class ShareFriendAcitivty_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is null after unbind, and unbind checks for that to
   * refuse a second call.
   */
  private ShareFriendAcitivty target;

  /**
   * The bound back button, kept only so unbind can remove its click listener. The five fields
   * below do the same for the other clickable views.
   */
  private View view2131296430;

  private View view2131296594;

  private View view2131297444;

  private View view2131297447;

  private View view2131297442;

  private View view2131297445;

  @UiThread
  public ShareFriendAcitivty_ViewBinding(ShareFriendAcitivty target) {
    // The decor view is the root of the whole window, so any view in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFriendAcitivty_ViewBinding(final ShareFriendAcitivty target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the view is absent or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131296430 = view;
    // Butter Knife's debouncing listener ignores clicks on any debounced view until a re-enable
    // posted to the main thread has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvFriendCount = Utils.findRequiredViewAsType(source, R.id.tv_friend_count, "field 'tvFriendCount'", TextView.class);
    target.llPersonalMessage = Utils.findRequiredViewAsType(source, R.id.ll_personal_message, "field 'llPersonalMessage'", LinearLayout.class);
    target.yaoqingmaTv = Utils.findRequiredViewAsType(source, R.id.yaoqingma_tv, "field 'yaoqingmaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_btn, "field 'copyBtn' and method 'onViewClicked'");
    target.copyBtn = Utils.castView(view, R.id.copy_btn, "field 'copyBtn'", TextView.class);
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", LinearLayout.class);
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWx' and method 'onViewClicked'");
    target.shareWx = Utils.castView(view, R.id.share_wx, "field 'shareWx'", LinearLayout.class);
    view2131297447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_pyq, "field 'sharePyq' and method 'onViewClicked'");
    target.sharePyq = Utils.castView(view, R.id.share_pyq, "field 'sharePyq'", LinearLayout.class);
    view2131297442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.histroyList = Utils.findRequiredViewAsType(source, R.id.histroy_list, "field 'histroyList'", MyListView.class);
    target.shareFriendScroll = Utils.findRequiredViewAsType(source, R.id.share_friend_scroll, "field 'shareFriendScroll'", ScrollView.class);
    target.shangpinList = Utils.findRequiredViewAsType(source, R.id.shangpin_list, "field 'shangpinList'", ListView.class);
    target.LiShangpinduihuanjuan = Utils.findRequiredViewAsType(source, R.id.Li_shangpinduihuanjuan, "field 'LiShangpinduihuanjuan'", LinearLayout.class);
    target.LiYaoqing = Utils.findRequiredViewAsType(source, R.id.Li_yaoqing, "field 'LiYaoqing'", LinearLayout.class);
    target.LiZhanwushangpin = Utils.findRequiredViewAsType(source, R.id.Li_zhanwushangpin, "field 'LiZhanwushangpin'", LinearLayout.class);
    target.LiYaoqinghaoyou = Utils.findRequiredViewAsType(source, R.id.Li_yaoqinghaoyou, "field 'LiYaoqinghaoyou'", LinearLayout.class);
    target.TvShangpinNeme = Utils.findRequiredViewAsType(source, R.id.Tv_shangpin_neme, "field 'TvShangpinNeme'", TextView.class);
    target.TvYaoqingNeme = Utils.findRequiredViewAsType(source, R.id.Tv_yaoqing_neme, "field 'TvYaoqingNeme'", TextView.class);
    target.ImBack = Utils.findRequiredViewAsType(source, R.id.Im_back, "field 'ImBack'", ImageView.class);
    // share_qr is bound only for its click and has no field in the activity, so unbind clears its
    // listener but nulls no field for it.
    view = Utils.findRequiredView(source, R.id.share_qr, "method 'onViewClicked'");
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFriendAcitivty target = this.target;
    // Unbinding twice throws rather than passing silently, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvId = null;
    target.tvFriendCount = null;
    target.llPersonalMessage = null;
    target.yaoqingmaTv = null;
    target.copyBtn = null;
    target.shareQq = null;
    target.shareWx = null;
    target.sharePyq = null;
    target.histroyList = null;
    target.shareFriendScroll = null;
    target.shangpinList = null;
    target.LiShangpinduihuanjuan = null;
    target.LiYaoqing = null;
    target.LiZhanwushangpin = null;
    target.LiYaoqinghaoyou = null;
    target.TvShangpinNeme = null;
    target.TvYaoqingNeme = null;
    target.ImBack = null;

    // The anonymous listeners capture target, so removing them from the views ends those
    // references from the views to the activity.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131297447.setOnClickListener(null);
    view2131297447 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
  }
}
