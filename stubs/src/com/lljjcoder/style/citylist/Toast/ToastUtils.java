package com.lljjcoder.style.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the city-picker library's ToastUtils (the library is not served): short and long toasts. */
public class ToastUtils {

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
