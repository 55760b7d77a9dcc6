package com.app.ailebo.home.index.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.app.ailebo.R;

/**
 * What a day's check-in gave: the points (point) of the sign answer. Its two forms are an
 * ordinary day (SignInSuccessDialog_add_putong) and a bonus day (SignInSuccessDialog_add_coupons).
 */
public abstract class SignInSuccessDialog extends AlertDialog {
    protected final int point;

    protected SignInSuccessDialog(Context context, int point) {
        super(context, R.style.common_dialog);
        this.point = point;
    }
}
