/*
 * Drives the app's startup under Robolectric and records what it shows. start() boots the backend
 * and points the app at it, hands the launcher intent to show(), then keeps idling the main looper
 * until the deadline, passing each newly started activity to show() as well. show() builds an
 * activity through resume and screenshots it; screenshot() draws the window and any showing
 * dialogs into a PNG. The screens counter is shared by every screenshot() call and numbers the
 * files in the order they are written, so the final file is the activity left at the end.
 */
package com.app.ailebo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

/**
 * Starts the app as a launcher does, with Robolectric as its host: the backend stand-in on
 * start.port (8090), api.base pointed at it, the launcher activity of the manifest started, its
 * looper run for start.seconds (8). Each activity the app starts is started in turn; the shown one
 * is printed and each screen reached is written to target/screens/N-Name.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Incremented before use, so the first PNG is numbered 1 and each later one takes the next
     * number.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Called before any activity is built, so the app's later SoLoader use runs in test mode.
        SoLoader.setInTestMode();
        BackendServer server = BackendServer.start(Integer.getInteger("start.port", 8090));
        // Set before the first activity is built, so any code that reads api.base during startup
        // already sees the local server's URL.
        System.setProperty("api.base", server.baseUrl());
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity shown = show(launcher);
            // The deadline is in wall-clock milliseconds: with the default of 8 this is now plus
            // 8000 ms.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 8);
            while (System.currentTimeMillis() < end) {
                // Runs whatever the current screen has posted, including replies delivered from
                // background requests.
                shadowOf(Looper.getMainLooper()).idle();
                // Each pass takes at most one started intent, so if several were started together
                // the rest are shown on later passes, 50 ms apart.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Implicit intents have no component and are skipped, because show() needs a class
                // name to build the activity.
                if (next != null && next.getComponent() != null) {
                    shown = show(next);
                }
                // Gives background threads real time to answer before the looper is idled again.
                Thread.sleep(50);
            }
            System.out.println("shown at the end: " + shown.getClass().getName());
            screenshot(shown);
        } finally {
            // In finally, so the server's port is released even when building or drawing an
            // activity throws.
            server.stop();
        }
    }

    private Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the component does not name an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted during create and resume run before the first screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("shown: " + type.getName());
        screenshot(activity);
        return activity;
    }

    /** The activity's window with any dialog it shows drawn over it. */
    private void screenshot(Activity activity) throws IOException {
        // Draws the decor view, so the status and title areas appear as well as the content.
        View decor = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size; Bitmap.createBitmap rejects that, so nothing is
        // written and no file number is used.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // getShownDialogs lists every dialog shown during the run, so isShowing filters out those
        // already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // save and restore keep each dialog's translation from piling onto the next one.
                canvas.save();
                // Centres the dialog window: a 1080×1920 window with a 900×600 dialog gives an
                // offset of (90, 660).
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names files like 1-HomeActivity.png, the number coming from the screens counter.
        File png = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath());
    }
}
