package com.app.ailebo.testing;

import android.app.Activity;
import android.view.WindowManagerGlobal;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

import backend.BackendServer;

/**
 * A test of the app against the backend stand-in, started on a free port; api.base points at it.
 * Robolectric gives the app no native library folder, so Fresco's SoLoader gets its test mode (the
 * host's part, as on a device the system provides it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        SoLoader.setInTestMode();
        // each test starts the device's clock anew while static state stays: a tap of the last test
        // would otherwise count as this test's double tap
        java.lang.reflect.Field lastClick = com.dortania.common.util.ButtonUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        server = BackendServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        // lets what the last tap posted run (ButterKnife's click debouncing re-enables itself so)
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the screens left open finish (their own threads stop) and the answers on their way arrive in
        // this test; their windows go, so that nothing that comes later lays them out in the next test
        for (Stage stage : EnumSet.range(Stage.PRE_ON_CREATE, Stage.RESTARTED)) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                activity.finish();
            }
        }
        Await.until(() -> server.quietFor(200));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        server.stop();
        System.clearProperty("api.base");
    }
}
