package com.app.ailebo.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dortania.netdata.responsedata.model.LevelList;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. Outside SDKs start in initSDK, which runs only once the user has agreed to the
 * privacy policy (SplashActivity).
 */
public class MyApp extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI api;
    /** The phone's area code sent with logins and registrations. */
    public static String mAreaCode = "86";
    /** The level names (rulelist), loaded where a screen needs them. */
    public static List<LevelList> mLevelList;
    /** The user's count of works, shown on the personal pages. */
    public static String mZuopin;

    private static MyApp instance;
    private boolean sdkStarted;
    /** The screens that exit() closes together (the message screens). */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Closes the screens added with addActivity. */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void initSDK() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        Logger.addLogAdapter(new AndroidLogAdapter());
        Fresco.initialize(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        EMClient.getInstance().init(this, new EMOptions());
    }
}
