/*
 * Binds the widgets of UploadVideoActivty's layout to its fields and sends clicks on twelve of
 * them to its single onViewClicked(View) handler. The constructor looks up each id under a root
 * view and casts it to the field's type. For clickable views it also keeps a private reference, so
 * the listener can be removed later. unbind() reverses this: it nulls every bound field on the
 * activity, then detaches and drops each stored listener view. The constructor runs once after the
 * layout exists, and unbind() may run only once after that.
 */
package com.app.ailebo.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UploadVideoActivty_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private UploadVideoActivty target;

  /**
   * Each View field of this kind holds a view that was given a click listener. It is kept only so
   * unbind() can call setOnClickListener(null) on it; views bound without a listener get no such
   * field.
   */
  private View uploadVideoBackView;

  private View uploadVideoSendView;

  private View videoPreviewImgView;

  private View videoPreviewAddImgView;

  private View videoPreviewView;

  private View uploadVideoFenleiLinView;

  private View uploadVideoYinsiLinView;

  private View shareWxView;

  private View shareQqView;

  private View sharePyqView;

  private View shareZoneView;

  private View uploadVideoTitleView;

  @UiThread
  public UploadVideoActivty_ViewBinding(UploadVideoActivty target) {
    // Uses the window's decor view as the lookup root, so ids resolve anywhere in the activity's
    // content. Calling this before the content view is set makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVideoActivty_ViewBinding(final UploadVideoActivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // so a layout missing any of these ids fails here instead of leaving a null field. castView
    // fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.upload_video_back, "field 'uploadVideoBack' and method 'onViewClicked'");
    target.uploadVideoBack = Utils.castView(view, R.id.upload_video_back, "field 'uploadVideoBack'", ImageView.class);
    // Stored so unbind() can later detach the listener set on the next line.
    uploadVideoBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap here calls onViewClicked once. The anonymous listener captures target, which
    // is why unbind() must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same handler with itself as the argument, and that
        // argument is the only thing telling these calls apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_video_send, "field 'uploadVideoSend' and method 'onViewClicked'");
    target.uploadVideoSend = Utils.castView(view, R.id.upload_video_send, "field 'uploadVideoSend'", TextView.class);
    uploadVideoSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_preview_img, "field 'videoPreviewImg' and method 'onViewClicked'");
    target.videoPreviewImg = Utils.castView(view, R.id.video_preview_img, "field 'videoPreviewImg'", SimpleDraweeView.class);
    videoPreviewImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_preview_add_img, "field 'videoPreviewAddImg' and method 'onViewClicked'");
    target.videoPreviewAddImg = Utils.castView(view, R.id.video_preview_add_img, "field 'videoPreviewAddImg'", TextView.class);
    videoPreviewAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_preview, "field 'videoPreview' and method 'onViewClicked'");
    target.videoPreview = Utils.castView(view, R.id.video_preview, "field 'videoPreview'", RelativeLayout.class);
    videoPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so nothing is kept
    // for them beyond the activity's own field.
    target.uploadVideoFenleiTv = Utils.findRequiredViewAsType(source, R.id.upload_video_fenlei_tv, "field 'uploadVideoFenleiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_video_fenlei_lin, "field 'uploadVideoFenleiLin' and method 'onViewClicked'");
    target.uploadVideoFenleiLin = Utils.castView(view, R.id.upload_video_fenlei_lin, "field 'uploadVideoFenleiLin'", RelativeLayout.class);
    uploadVideoFenleiLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadVideoYinsiTv = Utils.findRequiredViewAsType(source, R.id.upload_video_yinsi_tv, "field 'uploadVideoYinsiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_video_yinsi_lin, "field 'uploadVideoYinsiLin' and method 'onViewClicked'");
    target.uploadVideoYinsiLin = Utils.castView(view, R.id.upload_video_yinsi_lin, "field 'uploadVideoYinsiLin'", RelativeLayout.class);
    uploadVideoYinsiLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWx' and method 'onViewClicked'");
    target.shareWx = Utils.castView(view, R.id.share_wx, "field 'shareWx'", ImageView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", ImageView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_pyq, "field 'sharePyq' and method 'onViewClicked'");
    target.sharePyq = Utils.castView(view, R.id.share_pyq, "field 'sharePyq'", ImageView.class);
    sharePyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_zone, "field 'shareZone' and method 'onViewClicked'");
    target.shareZone = Utils.castView(view, R.id.share_zone, "field 'shareZone'", ImageView.class);
    shareZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadVideoShareLin = Utils.findRequiredViewAsType(source, R.id.upload_video_share_lin, "field 'uploadVideoShareLin'", RelativeLayout.class);
    target.uploadVideoContent = Utils.findRequiredViewAsType(source, R.id.upload_video_content, "field 'uploadVideoContent'", EditText.class);
    // This view is stored as a plain View without a cast, so a widget of any type under this id is
    // accepted, yet it still gets the shared click handler.
    view = Utils.findRequiredView(source, R.id.upload_video_title, "field 'viewUploadVideoTitle' and method 'onViewClicked'");
    target.viewUploadVideoTitle = view;
    uploadVideoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the title row, the divider is bound as a plain View, but it has no listener and no
    // private field.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvUploadVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_upload_video_title, "field 'tvUploadVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below still reaches the
    // activity while any second call sees null and throws.
    UploadVideoActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the old views be collected even if the activity object
    // outlives its layout.
    target.uploadVideoBack = null;
    target.uploadVideoSend = null;
    target.videoPreviewImg = null;
    target.videoPreviewAddImg = null;
    target.videoPreview = null;
    target.uploadVideoFenleiTv = null;
    target.uploadVideoFenleiLin = null;
    target.uploadVideoYinsiTv = null;
    target.uploadVideoYinsiLin = null;
    target.shareWx = null;
    target.shareQq = null;
    target.sharePyq = null;
    target.shareZone = null;
    target.uploadVideoShareLin = null;
    target.uploadVideoContent = null;
    target.viewUploadVideoTitle = null;
    target.vDivider = null;
    target.tvUploadVideoTitle = null;

    // Removing each listener drops the reference its anonymous class holds to the activity, which
    // would otherwise stay reachable from views that outlive it.
    uploadVideoBackView.setOnClickListener(null);
    uploadVideoBackView = null;
    uploadVideoSendView.setOnClickListener(null);
    uploadVideoSendView = null;
    videoPreviewImgView.setOnClickListener(null);
    videoPreviewImgView = null;
    videoPreviewAddImgView.setOnClickListener(null);
    videoPreviewAddImgView = null;
    videoPreviewView.setOnClickListener(null);
    videoPreviewView = null;
    uploadVideoFenleiLinView.setOnClickListener(null);
    uploadVideoFenleiLinView = null;
    uploadVideoYinsiLinView.setOnClickListener(null);
    uploadVideoYinsiLinView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    sharePyqView.setOnClickListener(null);
    sharePyqView = null;
    shareZoneView.setOnClickListener(null);
    shareZoneView = null;
    uploadVideoTitleView.setOnClickListener(null);
    uploadVideoTitleView = null;
  }
}
