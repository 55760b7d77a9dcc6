/*
 * Binds VideoActivity's widgets to its fields and sends clicks on nine views to its single
 * onViewClicked(View) handler. Those widgets include a GLSurfaceView, a SectionProgressBar, a
 * FocusIndicator and a CountDownView. The constructor finds each id under a root view and casts it
 * to the field type, and it also keeps each view that gets a listener in a private field. unbind()
 * nulls the eighteen activity fields, then removes and drops the nine listeners, and it may run
 * only once.
 */
package com.app.ailebo.activity.video;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.view.FocusIndicator;
import com.app.ailebo.activity.video.view.SectionProgressBar;
import com.app.ailebo.base.view.CountDownView;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() clears this to null, and a second unbind() call detects
   * that null and throws.
   */
  private VideoActivity target;

  /**
   * The nine fields like this one exist only so unbind() can detach the click listeners; they are
   * never read otherwise.
   */
  private View videoDeleteView;

  private View videoPlayView;

  private View videoXiangceView;

  private View videoNextView;

  private View videoFanzhuanView;

  private View videoMeiyanView;

  private View videoShanguangdengView;

  private View videoBiliView;

  private View closeView;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Looks ids up from the decor view, so the activity's content view must already be set or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call. A missing id, or a widget of
    // another class under this id, throws IllegalStateException before any later field is set.
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", GLSurfaceView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'onViewClicked'");
    target.videoDelete = Utils.castView(view, R.id.video_delete, "field 'videoDelete'", ImageView.class);
    videoDeleteView = view;
    // The debounce flag in DebouncingOnClickListener is shared by all its instances. Within one
    // main-thread pass, only the first click on any of these views reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, which is what lets one handler serve all
        // nine views.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play, "field 'videoPlay' and method 'onViewClicked'");
    target.videoPlay = Utils.castView(view, R.id.video_play, "field 'videoPlay'", ImageView.class);
    videoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_xiangce, "field 'videoXiangce' and method 'onViewClicked'");
    target.videoXiangce = Utils.castView(view, R.id.video_xiangce, "field 'videoXiangce'", LinearLayout.class);
    videoXiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_next, "field 'videoNext' and method 'onViewClicked'");
    target.videoNext = Utils.castView(view, R.id.video_next, "field 'videoNext'", ImageView.class);
    videoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_fanzhuan, "field 'videoFanzhuan' and method 'onViewClicked'");
    target.videoFanzhuan = Utils.castView(view, R.id.video_fanzhuan, "field 'videoFanzhuan'", LinearLayout.class);
    videoFanzhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_meiyan, "field 'videoMeiyan' and method 'onViewClicked'");
    target.videoMeiyan = Utils.castView(view, R.id.video_meiyan, "field 'videoMeiyan'", LinearLayout.class);
    videoMeiyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_shanguangdeng, "field 'videoShanguangdeng' and method 'onViewClicked'");
    target.videoShanguangdeng = Utils.castView(view, R.id.video_shanguangdeng, "field 'videoShanguangdeng'", LinearLayout.class);
    videoShanguangdengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // videoBiliTv gets no listener of its own; only the videoBili view bound next is wired to
    // onViewClicked.
    target.videoBiliTv = Utils.findRequiredViewAsType(source, R.id.video_bili_tv, "field 'videoBiliTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_bili, "field 'videoBili' and method 'onViewClicked'");
    target.videoBili = Utils.castView(view, R.id.video_bili, "field 'videoBili'", LinearLayout.class);
    videoBiliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordProgressbar = Utils.findRequiredViewAsType(source, R.id.record_progressbar, "field 'recordProgressbar'", SectionProgressBar.class);
    target.videoToolsLin = Utils.findRequiredViewAsType(source, R.id.video_tools_lin, "field 'videoToolsLin'", LinearLayout.class);
    target.focusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'focusIndicator'", FocusIndicator.class);
    target.mask1 = Utils.findRequiredViewAsType(source, R.id.mask1, "field 'mask1'", RelativeLayout.class);
    target.mask2 = Utils.findRequiredViewAsType(source, R.id.mask2, "field 'mask2'", RelativeLayout.class);
    target.stateHolder = Utils.findRequiredViewAsType(source, R.id.state_holder, "field 'stateHolder'", TextView.class);
    target.liveCountdownView = Utils.findRequiredViewAsType(source, R.id.live_countdown_view, "field 'liveCountdownView'", CountDownView.class);
    // The close view has no activity field, only a listener. For that reason the description names
    // just the method, and unbind() has nothing to null on the activity for it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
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
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that a second call fails the check above instead of nulling
    // fields twice.
    this.target = null;

    // Clears every activity field set in the constructor, so the activity no longer holds the
    // views after unbinding.
    target.preview = null;
    target.llSpeed = null;
    target.videoDelete = null;
    target.videoPlay = null;
    target.videoXiangce = null;
    target.videoNext = null;
    target.videoFanzhuan = null;
    target.videoMeiyan = null;
    target.videoShanguangdeng = null;
    target.videoBiliTv = null;
    target.videoBili = null;
    target.recordProgressbar = null;
    target.videoToolsLin = null;
    target.focusIndicator = null;
    target.mask1 = null;
    target.mask2 = null;
    target.stateHolder = null;
    target.liveCountdownView = null;

    // Each listener captures the activity, so removing all nine, close included, breaks the last
    // path from the views back to the activity.
    videoDeleteView.setOnClickListener(null);
    videoDeleteView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    videoXiangceView.setOnClickListener(null);
    videoXiangceView = null;
    videoNextView.setOnClickListener(null);
    videoNextView = null;
    videoFanzhuanView.setOnClickListener(null);
    videoFanzhuanView = null;
    videoMeiyanView.setOnClickListener(null);
    videoMeiyanView = null;
    videoShanguangdengView.setOnClickListener(null);
    videoShanguangdengView = null;
    videoBiliView.setOnClickListener(null);
    videoBiliView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
