/*
 * Connects ApplyForSuccessDialog's base_dialog_right view to the dialog's onViewClicked and
 * removes that link on unbind. The one-argument constructor looks the view up under the dialog
 * window's decor view, while the two-argument one accepts any root view. The found view is kept in
 * a field so that unbind can clear its click listener.
 */
package com.app.ailebo.home.personal.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;

public class ApplyForSuccessDialog_ViewBinding implements Unbinder {
  private ApplyForSuccessDialog target;

  private View baseDialogRightView;

  @UiThread
  public ApplyForSuccessDialog_ViewBinding(ApplyForSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForSuccessDialog_ViewBinding(final ApplyForSuccessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.base_dialog_right, "method 'onViewClicked'");
    baseDialogRightView = view;
    // The debouncing listener ignores taps that come in too quickly after the last one, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    baseDialogRightView.setOnClickListener(null);
    baseDialogRightView = null;
  }
}
