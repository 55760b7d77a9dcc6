package com.lljjcoder.style.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the city picker library's toast helper (the library is not served): a short or
 * long system toast of the text.
 */
public class ToastUtils {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
