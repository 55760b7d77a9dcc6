package com.dortania.common.util;

import android.os.SystemClock;

public class ButtonUtils {
    private static final long INTERVAL = 1000;
    private static long lastClick = -INTERVAL;

    /** True for a second tap within a second of the last one, which the caller then ignores. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
