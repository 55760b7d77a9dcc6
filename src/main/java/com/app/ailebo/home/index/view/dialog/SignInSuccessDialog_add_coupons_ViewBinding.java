/*
 * Finds the dialog's three text views and its close view by required resource id, and sends close
 * taps through a debouncing listener to the dialog's onViewClicked. unbind clears the fields and
 * detaches that listener, and it may be called only once.
 */
package com.app.ailebo.home.index.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;

public class SignInSuccessDialog_add_coupons_ViewBinding implements Unbinder {
  private SignInSuccessDialog_add_coupons target;

  /**
   * Kept only so unbind can remove the click listener, since iv_close has no field on the dialog.
   */
  private View ivCloseView;

  /**
   * Uses the window's decor view as the search root, so it must run after the dialog's content
   * view is set.
   */
  @UiThread
  public SignInSuccessDialog_add_coupons_ViewBinding(SignInSuccessDialog_add_coupons target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInSuccessDialog_add_coupons_ViewBinding(final SignInSuccessDialog_add_coupons target,
                                                     View source) {
    this.target = target;

    target.tvSignInNotice = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_notice, "field 'tvSignInNotice'", TextView.class);
    target.tvSignInIntegral = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_integral, "field 'tvSignInIntegral'", TextView.class);
    target.TvIntegral = Utils.findRequiredViewAsType(source, R.id.Tv_integral, "field 'TvIntegral'", TextView.class);
    // The close view is found without a cast because it is only needed as a click source, not
    // stored on the dialog.
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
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
    SignInSuccessDialog_add_coupons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind fails at the null check rather than
    // touching already-cleared state.
    this.target = null;

    target.tvSignInNotice = null;
    target.tvSignInIntegral = null;
    target.TvIntegral = null;

    // The listener captures the dialog, so detaching it stops the close view from keeping the
    // dialog reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
