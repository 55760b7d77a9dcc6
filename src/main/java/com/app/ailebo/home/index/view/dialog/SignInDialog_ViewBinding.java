/*
 * Binds SignInDialog's views and click handling. The constructor looks up each annotated view
 * under a root view, stores it in the dialog's fields, and points the button, rules link and close
 * icon at onViewClicked through debouncing listeners. unbind reverses that by nulling the fields
 * and detaching the listeners, and it can run only once.
 */
package com.app.ailebo.home.index.view.dialog;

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

public class SignInDialog_ViewBinding implements Unbinder {
  private SignInDialog target;

  private View view2131296488;

  private View view2131297704;

  private View view2131296849;

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target) {
    // Uses the window's decor view as the search root, so it finds views only after setContentView
    // has run, as happens in SignInDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDialog_ViewBinding(final SignInDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and uses the
    // quoted description in its message.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
    target.iv_5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv_5'", ImageView.class);
    target.iv_6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv_6'", ImageView.class);
    target.iv_7 = Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'iv_7'", ImageView.class);
    // The sign-in button is both a bound field and a click source, so it is looked up once, cast
    // for the field, and kept in a field of its own for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btn_sign_in' and method 'onViewClicked'");
    target.btn_sign_in = Utils.castView(view, R.id.btn_sign_in, "field 'btn_sign_in'", Button.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    view2131297704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296849 = view;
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
    SignInDialog target = this.target;
    // A second unbind call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_6 = null;
    target.iv_7 = null;
    target.btn_sign_in = null;
    target.tv_sign_day = null;

    // Listeners are removed from the kept views so that those views no longer hold the dialog.
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131297704.setOnClickListener(null);
    view2131297704 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
  }
}
