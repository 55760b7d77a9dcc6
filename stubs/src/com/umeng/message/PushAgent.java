package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent. The served SDK (com.umeng.umsdk:push) fails bytecode
 * verification under Robolectric and needs Umeng's push servers; this keeps the one call the
 * screens make. Push delivery is an outside service that is not rebuilt here.
 */
public class PushAgent {
    private static PushAgent instance;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Records a screen's start, as the real agent counts app starts for push statistics. */
    public void onAppStart() {
        appStarts++;
    }
}
