/*
 * Shows dialog_apply_for_success in an AlertDialog styled common_dialog. ButterKnife binds its
 * base_dialog_right button, and a click on it dismisses the dialog.
 */
package com.app.ailebo.home.personal.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;

/**
 * Tells that the application to become an anchor was sent; its button closes it.
 */
public class ApplyForSuccessDialog extends AlertDialog {

    public ApplyForSuccessDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_for_success);
        // Must follow setContentView, since the @OnClick target is looked up in the content just
        // set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.base_dialog_right)
    public void onViewClicked() {
        dismiss();
    }
}
