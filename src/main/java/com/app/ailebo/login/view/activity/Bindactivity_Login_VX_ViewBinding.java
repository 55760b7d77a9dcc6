/*
 * Binds views of a Bindactivity_Login_VX layout into the activity's fields and sends clicks on
 * eight of those views to its onViewClicked method, then undoes both in unbind. The constructor
 * looks up each view by resource id under a root view. Where the activity has a field, it casts
 * the view and stores it there. Each clickable view is also kept in a viewNNN field of this class
 * so that unbind can detach its listener later. Construct once and unbind once: a second unbind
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

public class Bindactivity_Login_VX_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, and that null is what marks the bindings as
   * already cleared.
   */
  private Bindactivity_Login_VX target;

  /**
   * Each viewNNN field holds one view that got a click listener, kept only so unbind can remove
   * that listener again.
   */
  private View view2131297584;

  private View view2131297583;

  private View view2131296815;

  private View view2131297587;

  private View view2131297588;

  private View view2131297589;

  private View view2131297581;

  /**
   * Holds the tt_login_withcode_gomima view, the only clickable view that has a listener but no
   * matching field on the target.
   */
  private View view2131297585;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window; the
   * activity's content view must already be set, or the required lookups fail.
   */
  @UiThread
  public Bindactivity_Login_VX_ViewBinding(Bindactivity_Login_VX target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Bindactivity_Login_VX_ViewBinding(final Bindactivity_Login_VX target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message Utils raises when the id is
    // missing or the view has the wrong type.
    target.ttLoginWithcodePhone = Utils.findRequiredViewAsType(source, R.id.tt_login_withcode_phone, "field 'ttLoginWithcodePhone'", MyCleanEditText.class);
    target.ttLoginWithcodeCode = Utils.findRequiredViewAsType(source, R.id.tt_login_withcode_code, "field 'ttLoginWithcodeCode'", MyCleanEditText.class);
    // Finding and casting are done in two steps because the same view is needed both for the field
    // and for the click listener below.
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_getcode, "field 'ttLoginWithcodeGetcode' and method 'onViewClicked'");
    target.ttLoginWithcodeGetcode = Utils.castView(view, R.id.tt_login_withcode_getcode, "field 'ttLoginWithcodeGetcode'", TextView.class);
    view2131297584 = view;
    // Every listener forwards to the single onViewClicked, which tells the views apart by id; the
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_denglu_btn, "field 'ttLoginWithcodeDengluBtn' and method 'onViewClicked'");
    target.ttLoginWithcodeDengluBtn = Utils.castView(view, R.id.tt_login_withcode_denglu_btn, "field 'ttLoginWithcodeDengluBtn'", Button.class);
    view2131297583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hidden_rand, img_code and ImSelect are bound as fields only and get no click listener.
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
    target.img_code = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'img_code'", EditText.class);
    target.ImSelect = Utils.findRequiredViewAsType(source, R.id.Im_select, "field 'ImSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_xieyi, "field 'ttLoginWithcodeXieyi' and method 'onViewClicked'");
    target.ttLoginWithcodeXieyi = Utils.castView(view, R.id.tt_login_withcode_xieyi, "field 'ttLoginWithcodeXieyi'", TextView.class);
    view2131297587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_yinsi, "field 'ttLoginWithcodeYinsi' and method 'onViewClicked'");
    target.ttLoginWithcodeYinsi = Utils.castView(view, R.id.tt_login_withcode_yinsi, "field 'ttLoginWithcodeYinsi'", TextView.class);
    view2131297588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_zhuce, "field 'ttLoginWithcodeZhuce' and method 'onViewClicked'");
    target.ttLoginWithcodeZhuce = Utils.castView(view, R.id.tt_login_withcode_zhuce, "field 'ttLoginWithcodeZhuce'", TextView.class);
    view2131297589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_close, "field 'tt_login_withcode_close' and method 'onViewClicked'");
    target.tt_login_withcode_close = Utils.castView(view, R.id.tt_login_withcode_close, "field 'tt_login_withcode_close'", ImageView.class);
    view2131297581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is found but never cast or stored on the target, so the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.tt_login_withcode_gomima, "method 'onViewClicked'");
    view2131297585 = view;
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
    Bindactivity_Login_VX target = this.target;
    // A second unbind finds target already null and throws here instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to views of its layout.
    target.ttLoginWithcodePhone = null;
    target.ttLoginWithcodeCode = null;
    target.ttLoginWithcodeGetcode = null;
    target.ttLoginWithcodeDengluBtn = null;
    target.hidden_rand = null;
    target.imgcodelogin = null;
    target.img_code = null;
    target.ImSelect = null;
    target.ttLoginWithcodeXieyi = null;
    target.ttLoginWithcodeYinsi = null;
    target.ttLoginWithcodeZhuce = null;
    target.tt_login_withcode_close = null;

    // The anonymous listeners capture target, so they are removed from each view, and the view
    // references dropped.
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131297583.setOnClickListener(null);
    view2131297583 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131297587.setOnClickListener(null);
    view2131297587 = null;
    view2131297588.setOnClickListener(null);
    view2131297588 = null;
    view2131297589.setOnClickListener(null);
    view2131297589 = null;
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131297585.setOnClickListener(null);
    view2131297585 = null;
  }
}
