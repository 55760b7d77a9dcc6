package com.app.ailebo.hx.common;

import com.app.ailebo.hx.model.GiftBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live rooms' chat helper: the gifts that the room's gift messages name by id.
 */
public class DemoHelper {
    private static final Map<String, GiftBean> GIFTS = new LinkedHashMap<>();

    /** The gift with this id, or null when it is not known. */
    public static GiftBean getGiftById(String id) {
        synchronized (GIFTS) {
            return GIFTS.get(id);
        }
    }
}
