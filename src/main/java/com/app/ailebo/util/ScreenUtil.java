package com.app.ailebo.util;

import android.content.Context;

/**
 * Sizes on the screen.
 */
public class ScreenUtil {

    /** The dp value in pixels of the context's screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
