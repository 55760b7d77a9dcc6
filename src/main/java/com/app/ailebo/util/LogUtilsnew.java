/*
 * Wraps the d, e and i methods of android.util.Log so that nothing is logged unless the build flag
 * BuildConfig.LOG_DEBUG is set.
 */
package com.app.ailebo.util;

import android.util.Log;

import com.app.ailebo.BuildConfig;

public class LogUtilsnew {

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            // String.valueOf hands a null msg on as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
