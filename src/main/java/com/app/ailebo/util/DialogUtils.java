package com.app.ailebo.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * The app's common questions to the user.
 */
public class DialogUtils {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /** A visitor tried what needs an account: offers to log in. */
    public static void showVisitorLoginDialog(Activity activity, final OnConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("登录后才能使用此功能，是否去登录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", (dialog, which) -> listener.onConfirm())
                .show();
    }
}
