package com.app.ailebo.util;

import android.app.Activity;
import android.content.Intent;

import com.app.ailebo.login.view.activity.LoginWithCodeActivity;

/**
 * Screens the app sends the user to from anywhere.
 */
public class UIUtils {

    /** The login screen. */
    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginWithCodeActivity.class));
    }
}
