package com.dortania.common.util;

import android.os.Build;

public class AppSysMgr {

    /** The phone's model, sent as phone_type. */
    public static String getSysModel() {
        return Build.MODEL;
    }
}
