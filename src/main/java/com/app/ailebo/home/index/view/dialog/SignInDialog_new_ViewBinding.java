/*
 * Looks up the dialog's views by resource id, stores them into the dialog's fields, and wires
 * three clickable views to the dialog's onViewClicked handler; unbind undoes all of it. Every
 * lookup is required, so a missing or wrongly typed view fails at once with an exception. The
 * constructors must therefore run after the dialog's layout is in place. After unbind the instance
 * holds nothing, and a second unbind throws.
 */
package com.app.ailebo.home.index.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;

public class SignInDialog_new_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. Unbind keeps it so it can clear the dialog's fields, then sets it to
   * null to mark this binding as spent.
   */
  private SignInDialog_new target;

  /**
   * These views are held here because tv_rule and iv_close have no field on the dialog, yet unbind
   * must still detach their listeners.
   */
  private View btnSignInView;
  private View tvRuleView;
  private View ivCloseView;

  /**
   * Searches from the window's decor view, so the whole dialog content is in scope. getWindow()
   * must be non-null and the content view already set, or the required lookups fail.
   */
  @UiThread
  public SignInDialog_new_ViewBinding(SignInDialog_new target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned one by one in the order below. If a required id is absent, the exception
   * stops the run partway and leaves the earlier fields already set on the dialog.
   */
  @UiThread
  public SignInDialog_new_ViewBinding(final SignInDialog_new target, View source) {
    this.target = target;

    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", LinearLayout.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", LinearLayout.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", LinearLayout.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", LinearLayout.class);
    target.iv_5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv_5'", LinearLayout.class);
    target.iv_6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv_6'", LinearLayout.class);
    target.iv_7 = Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'iv_7'", LinearLayout.class);
    // The lookup and the cast are separate steps because this view serves both as the typed field
    // and as the raw view that gets the click listener and is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btn_sign_in' and method 'onViewClicked'");
    target.btn_sign_in = Utils.castView(view, R.id.btn_sign_in, "field 'btn_sign_in'", Button.class);
    btnSignInView = view;
    // The debouncing listener drops extra taps until it re-enables itself on the main thread. A
    // quick double tap on the button therefore yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvSz1 = Utils.findRequiredViewAsType(source, R.id.tv_sz_1, "field 'tvSz1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvSz2 = Utils.findRequiredViewAsType(source, R.id.tv_sz_2, "field 'tvSz2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tvSz3 = Utils.findRequiredViewAsType(source, R.id.tv_sz_3, "field 'tvSz3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tvSz4 = Utils.findRequiredViewAsType(source, R.id.tv_sz_4, "field 'tvSz4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.tvSz5 = Utils.findRequiredViewAsType(source, R.id.tv_sz_5, "field 'tvSz5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    target.tvSz6 = Utils.findRequiredViewAsType(source, R.id.tv_sz_6, "field 'tvSz6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
    target.tvSz7 = Utils.findRequiredViewAsType(source, R.id.tv_sz_7, "field 'tvSz7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv8'", TextView.class);
    target.tvSz8 = Utils.findRequiredViewAsType(source, R.id.tv_sz_8, "field 'tvSz8'", TextView.class);
    // Ids iv_8 to iv_10 bind into fields named iv8, iv9 and iv10, while iv_1 to iv_7 keep the
    // underscore. A rename on either side of a pair must be matched on the other.
    target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv_8, "field 'iv8'", LinearLayout.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tv9'", TextView.class);
    target.tvSz9 = Utils.findRequiredViewAsType(source, R.id.tv_sz_9, "field 'tvSz9'", TextView.class);
    target.iv9 = Utils.findRequiredViewAsType(source, R.id.iv_9, "field 'iv9'", LinearLayout.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tv10'", TextView.class);
    target.tvSz10 = Utils.findRequiredViewAsType(source, R.id.tv_sz_10, "field 'tvSz10'", TextView.class);
    target.iv10 = Utils.findRequiredViewAsType(source, R.id.iv_10, "field 'iv10'", LinearLayout.class);
    // tv_rule has no dialog field, so only its click is bound. The same onViewClicked receives it,
    // and the view passed in is what separates it from the other two sources.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the dialog's views and listeners so that neither side keeps the other reachable. Call
   * it once; afterwards this binding is inert.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignInDialog_new target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the work below, so a second call hits the null check and throws
    // instead of running twice.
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
    target.tv1 = null;
    target.tvSz1 = null;
    target.tv2 = null;
    target.tvSz2 = null;
    target.tv3 = null;
    target.tvSz3 = null;
    target.tv4 = null;
    target.tvSz4 = null;
    target.tv5 = null;
    target.tvSz5 = null;
    target.tv6 = null;
    target.tvSz6 = null;
    target.tv7 = null;
    target.tvSz7 = null;
    target.tv8 = null;
    target.tvSz8 = null;
    target.iv8 = null;
    target.tv9 = null;
    target.tvSz9 = null;
    target.iv9 = null;
    target.tv10 = null;
    target.tvSz10 = null;
    target.iv10 = null;

    // Each anonymous listener captures the dialog, so leaving one attached would keep the dialog
    // reachable from its view.
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
