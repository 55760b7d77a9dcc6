/*
 * Connects RedPacketDialog's annotated fields and its onItemsClick handler to the views under a
 * given root. The constructor finds each required view by id, stores the two EditTexts and two
 * radio ImageViews into the dialog, and gives all five clickable views a listener that forwards
 * the tapped view to onItemsClick. Those clickable views are kept in fields so unbind can detach
 * their listeners. unbind also nulls the dialog's fields and may be called only once.
 */
package com.app.ailebo.activity.live.dailog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;

public class RedPacketDialog_ViewBinding implements Unbinder {
  private RedPacketDialog target;

  private View nowTypeView2Click;
  private View minuteTypeView1Click;
  private View sendImgClick;
  private View typeText12Click;
  private View typeText23Click;

  @UiThread
  public RedPacketDialog_ViewBinding(RedPacketDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent from the layout or has the wrong type;
    // the quoted text names the field or method in that error.
    target.hbEted = Utils.findRequiredViewAsType(source, R.id.hbEt, "field 'hbEted'", EditText.class);
    target.hbEted2 = Utils.findRequiredViewAsType(source, R.id.hbEt2, "field 'hbEted2'", EditText.class);
    // Each radio image is both a field and a click target, so one lookup supplies the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.redpacket_template_now_type2, "field 'redpacketTemplateNowTypeView2' and method 'onItemsClick'");
    target.redpacketTemplateNowTypeView2 = Utils.castView(view, R.id.redpacket_template_now_type2, "field 'redpacketTemplateNowTypeView2'", ImageView.class);
    nowTypeView2Click = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any bound view until the
    // main thread re-enables it, so a quick double tap on send yields a single onItemsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_minute_type2, "field 'redpacketTemplateMinuteTypeView1' and method 'onItemsClick'");
    target.redpacketTemplateMinuteTypeView1 = Utils.castView(view, R.id.redpacket_template_minute_type2, "field 'redpacketTemplateMinuteTypeView1'", ImageView.class);
    minuteTypeView1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClick(p0);
      }
    });
    // The send image and both labels are not stored in the dialog; they are kept here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.repacket_template_send_img, "method 'onItemsClick'");
    sendImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext12, "method 'onItemsClick'");
    typeText12Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext23, "method 'onItemsClick'");
    typeText23Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDialog target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbEted = null;
    target.hbEted2 = null;
    target.redpacketTemplateNowTypeView2 = null;
    target.redpacketTemplateMinuteTypeView1 = null;

    // Removing the listeners stops them from calling onItemsClick on the dialog after unbind.
    nowTypeView2Click.setOnClickListener(null);
    nowTypeView2Click = null;
    minuteTypeView1Click.setOnClickListener(null);
    minuteTypeView1Click = null;
    sendImgClick.setOnClickListener(null);
    sendImgClick = null;
    typeText12Click.setOnClickListener(null);
    typeText12Click = null;
    typeText23Click.setOnClickListener(null);
    typeText23Click = null;
  }
}
