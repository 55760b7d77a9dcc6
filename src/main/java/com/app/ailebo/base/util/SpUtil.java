/*
 * Reads and writes typed values by key in one private preferences file, which is fetched from the
 * app context on every call. Each getter returns its default when the key is absent.
 */
package com.app.ailebo.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ailebo.base.MyApp;

/**
 * The app's stored settings (one SharedPreferences file).
 */
public class SpUtil {
    private static final String FILE = "ailebo";

    private static SharedPreferences sp() {
        return MyApp.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after it already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
