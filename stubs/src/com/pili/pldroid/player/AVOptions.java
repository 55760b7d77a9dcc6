/*
 * Integers read back; maps are stored but never returned.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the PLDroid player SDK's options: kept as given. */
public class AVOptions {
    private final Map<String, Object> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public void setHashMap(String key, HashMap<String, String> value) {
        values.put(key, value);
    }

    public int getInteger(String key, int fallback) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : fallback;
    }
}
