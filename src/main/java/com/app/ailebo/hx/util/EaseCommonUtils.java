package com.app.ailebo.hx.util;

import android.content.Context;

/**
 * Measures of the chat widgets.
 */
public class EaseCommonUtils {

    /** dp to pixels on this screen. */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
