package com.hyphenate.util;

import android.util.Log;

/**
 * Stand-in for the Hyphenate chat SDK: its log, written to the platform log.
 */
public final class EMLog {
    private EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
