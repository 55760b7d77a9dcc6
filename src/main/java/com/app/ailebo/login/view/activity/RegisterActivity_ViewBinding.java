/*
 * Connects the register screen's views to RegisterActivity's fields and sends clicks from six
 * views to the activity's onViewClicked. unbind later undoes all of it. The constructor finds each
 * view by id under a root view and casts it to the field's type. Each clickable view is also kept
 * in a field of this object, so unbind can remove its listener. unbind is meant to run once after
 * binding, and a second call throws.
 */
package com.app.ailebo.login.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.dortania.common.baseview.MyCleanEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null after that, which is how unbind detects a repeated call.
   */
  private RegisterActivity target;

  /**
   * The raw views that got click listeners are kept here, including tt_register_login, which has
   * no activity field, so unbind can detach each listener.
   */
  private View ttRegisterGetcodeView;
  private View ttRegisterBtnView;
  private View ttRegisterXieyiView;
  private View ttRegisterYinsiView;
  private View imgcodeView;
  private View ttRegisterLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so ids from the activity's content layout can be
    // found. The layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // description only feeds that error message.
    target.ttRegisterClose = Utils.findRequiredViewAsType(source, R.id.tt_register_close, "field 'ttRegisterClose'", ImageView.class);
    target.ttRegisterPhone = Utils.findRequiredViewAsType(source, R.id.tt_register_phone, "field 'ttRegisterPhone'", MyCleanEditText.class);
    view = Utils.findRequiredView(source, R.id.tt_register_getcode, "field 'ttRegisterGetcode' and method 'onViewClicked'");
    target.ttRegisterGetcode = Utils.castView(view, R.id.tt_register_getcode, "field 'ttRegisterGetcode'", TextView.class);
    ttRegisterGetcodeView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier debounced click is still
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked, which must tell the views apart by their
        // ids.
        target.onViewClicked(p0);
      }
    });
    target.ttRegisterCode = Utils.findRequiredViewAsType(source, R.id.tt_register_code, "field 'ttRegisterCode'", MyCleanEditText.class);
    target.ttRegisterPwd = Utils.findRequiredViewAsType(source, R.id.tt_register_pwd, "field 'ttRegisterPwd'", MyCleanEditText.class);
    view = Utils.findRequiredView(source, R.id.tt_register_btn, "field 'ttRegisterBtn' and method 'onViewClicked'");
    target.ttRegisterBtn = Utils.castView(view, R.id.tt_register_btn, "field 'ttRegisterBtn'", Button.class);
    ttRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ttRegisterSecondPwd = Utils.findRequiredViewAsType(source, R.id.tt_register_second_pwd, "field 'ttRegisterSecondPwd'", MyCleanEditText.class);
    target.ttRegisterYaoqingma = Utils.findRequiredViewAsType(source, R.id.tt_register_yaoqingma, "field 'ttRegisterYaoqingma'", MyCleanEditText.class);
    view = Utils.findRequiredView(source, R.id.tt_register_xieyi, "field 'ttRegisterXieyi' and method 'onViewClicked'");
    target.ttRegisterXieyi = Utils.castView(view, R.id.tt_register_xieyi, "field 'ttRegisterXieyi'", TextView.class);
    ttRegisterXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_register_yinsi, "field 'ttRegisterYinsi' and method 'onViewClicked'");
    target.ttRegisterYinsi = Utils.castView(view, R.id.tt_register_yinsi, "field 'ttRegisterYinsi'", TextView.class);
    ttRegisterYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgcode, "field 'imgcode' and method 'onViewClicked'");
    target.imgcode = Utils.castView(view, R.id.imgcode, "field 'imgcode'", Button.class);
    imgcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yzimgcode = Utils.findRequiredViewAsType(source, R.id.yzimgcode, "field 'yzimgcode'", TextView.class);
    target.hidden_rand = Utils.findRequiredViewAsType(source, R.id.hidden_rand, "field 'hidden_rand'", TextView.class);
    // This view is bound only for its click, so nothing on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.tt_register_login, "method 'onViewClicked'");
    ttRegisterLoginView = view;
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
    RegisterActivity target = this.target;
    // A second unbind fails here rather than dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeat call always hits the check above.
    this.target = null;

    target.ttRegisterClose = null;
    target.ttRegisterPhone = null;
    target.ttRegisterGetcode = null;
    target.ttRegisterCode = null;
    target.ttRegisterPwd = null;
    target.ttRegisterBtn = null;
    target.ttRegisterSecondPwd = null;
    target.ttRegisterYaoqingma = null;
    target.ttRegisterXieyi = null;
    target.ttRegisterYinsi = null;
    target.imgcode = null;
    target.yzimgcode = null;
    target.hidden_rand = null;

    // Detaching each listener drops the anonymous class that captured the activity, so the views
    // no longer reach it.
    ttRegisterGetcodeView.setOnClickListener(null);
    ttRegisterGetcodeView = null;
    ttRegisterBtnView.setOnClickListener(null);
    ttRegisterBtnView = null;
    ttRegisterXieyiView.setOnClickListener(null);
    ttRegisterXieyiView = null;
    ttRegisterYinsiView.setOnClickListener(null);
    ttRegisterYinsiView = null;
    imgcodeView.setOnClickListener(null);
    imgcodeView = null;
    ttRegisterLoginView.setOnClickListener(null);
    ttRegisterLoginView = null;
  }
}
