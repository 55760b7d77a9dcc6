/*
 * Resolves the external storage root once, at class load, along with a player cache folder beneath
 * it.
 */
package com.app.ailebo.activity.live.util;

import android.os.Environment;

public class Config {
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String DEFAULT_CACHE_DIR = Config.SDCARD_DIR + "/PLDroidPlayer";
}
