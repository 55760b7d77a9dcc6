/*
 * Wires the dialog's three annotated view fields to views found under a root, and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as that root,
 * so it works only after setContentView.
 */
package com.app.ailebo.activity.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ailebo.R;

public class CloseLiveDialog_new_ViewBinding implements Unbinder {
    private CloseLiveDialog_new target;

    @UiThread
    public CloseLiveDialog_new_ViewBinding(CloseLiveDialog_new target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloseLiveDialog_new_ViewBinding(CloseLiveDialog_new target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or if the view is not of the given class.
        target.baseDialogLeft = Utils.findRequiredViewAsType(source, R.id.base_dialog_left, "field 'baseDialogLeft'", Button.class);
        target.baseDialogRight = Utils.findRequiredViewAsType(source, R.id.base_dialog_right, "field 'baseDialogRight'", Button.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloseLiveDialog_new target = this.target;
        // unbind can run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseDialogLeft = null;
        target.baseDialogRight = null;
        target.close = null;
    }
}
