/*
 * Binds the password-recovery screen's views into FindPassWordActivity fields and sends clicks on
 * four of them to the activity's onViewClicked. The two-argument constructor looks up each view by
 * resource id under a source view and casts it to the field's type. The one-argument form uses the
 * window's decor view as that source. Clickable views are also kept here so unbind can detach
 * their listeners. unbind nulls the activity fields and listeners and may run only once; a second
 * call throws.
 */
package com.app.ailebo.login.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.dortania.common.baseview.MyCleanEditText;

public class FindPassWordActivity_ViewBinding implements Unbinder {
  private FindPassWordActivity target;

  /**
   * Each of these four fields keeps one clickable view, so unbind can still reach its listener
   * after the activity's own fields are nulled.
   */
  private View view2131297581;
  private View view2131297584;
  private View view2131297577;
  private View view2131296815;

  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassWordActivity_ViewBinding(final FindPassWordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_close, "field 'ttLoginWithcodeClose' and method 'onViewClicked'");
    target.ttLoginWithcodeClose = Utils.castView(view, R.id.tt_login_withcode_close, "field 'ttLoginWithcodeClose'", ImageView.class);
    view2131297581 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession and forwards the rest to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, so the activity must tell the clicked
        // views apart by their id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this
    // object.
    target.ttFindpwdPhone = Utils.findRequiredViewAsType(source, R.id.tt_findpwd_phone, "field 'ttFindpwdPhone'", MyCleanEditText.class);
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_getcode, "field 'ttLoginWithcodeGetcode' and method 'onViewClicked'");
    target.ttLoginWithcodeGetcode = Utils.castView(view, R.id.tt_login_withcode_getcode, "field 'ttLoginWithcodeGetcode'", TextView.class);
    view2131297584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ttFindpwdCode = Utils.findRequiredViewAsType(source, R.id.tt_findpwd_code, "field 'ttFindpwdCode'", MyCleanEditText.class);
    target.ttLoginWithpwdPwd = Utils.findRequiredViewAsType(source, R.id.tt_login_withpwd_pwd, "field 'ttLoginWithpwdPwd'", MyCleanEditText.class);
    view = Utils.findRequiredView(source, R.id.tt_findpwd_btn, "field 'ttFindpwdBtn' and method 'onViewClicked'");
    target.ttFindpwdBtn = Utils.castView(view, R.id.tt_findpwd_btn, "field 'ttFindpwdBtn'", Button.class);
    view2131297577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_code = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'img_code'", EditText.class);
    target.hidden_rand = Utils.findRequiredViewAsType(source, R.id.hidden_rand, "field 'hidden_rand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgcodelogin, "field 'imgcodelogin' and method 'onViewClicked'");
    target.imgcodelogin = Utils.castView(view, R.id.imgcodelogin, "field 'imgcodelogin'", Button.class);
    view2131296815 = view;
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
    FindPassWordActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttLoginWithcodeClose = null;
    target.ttFindpwdPhone = null;
    target.ttLoginWithcodeGetcode = null;
    target.ttFindpwdCode = null;
    target.ttLoginWithpwdPwd = null;
    target.ttFindpwdBtn = null;
    target.img_code = null;
    target.hidden_rand = null;
    target.imgcodelogin = null;

    // Each anonymous listener holds the activity, so clearing it here drops that reference from
    // views that may outlive the binding.
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}
