package com.dortania.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that all of them can be closed at once (log out, account deleted).
 */
public class AppDavikActivityMgr {
    private static final AppDavikActivityMgr INSTANCE = new AppDavikActivityMgr();
    private final List<Activity> activities = new ArrayList<>();

    public static AppDavikActivityMgr getScreenManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
