/*
 * Exercises the daily check-in dialog that HomeActivity shows, against the test backend's Store.
 * Each test seeds a user and the local login cache, then starts home in the order the splash
 * screen uses and polls Robolectric's shown dialogs with Await. Check-in history is seeded as
 * yyyy-MM-dd strings counted back from now. This lets the tests assert the streak count, the
 * larger reward on the seventh consecutive day, and the points credited to the stored user. A
 * third test checks that no check-in dialog appears when today is already recorded or when nobody
 * is logged in.
 */
package com.app.ailebo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.index.view.dialog.SignInDialog_new;
import com.app.ailebo.home.index.view.dialog.SignInSuccessDialog_add_coupons;
import com.app.ailebo.home.index.view.dialog.SignInSuccessDialog_add_putong;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.Store;

/** The daily check-in that the home screen offers a logged-in user. */
public class HomeSignInTest extends AppTest {

    /** Home as the splash screen leaves it: the outside SDKs started, then HomeActivity. */
    private static void startHome() {
        // The SDKs are initialised before the activity is built, matching the order the splash
        // screen leaves.
        MyApp.getInstance().initSDK();
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
    }

    private Store.User logIn() {
        // The store issues a token for this user, and it is saved together with the login flag so
        // home's requests carry it.
        Store.User user = server.store().addUser("13800000001", "pw123456");
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
        return user;
    }

    private static String daysAgo(int days) {
        // Subtracts whole days from now; days * 86400000L is computed as a long, so 6 days is
        // 518400000 ms with no int overflow. The result is formatted as yyyy-MM-dd to match the
        // store's sign-in days.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private Dialog awaitDialog(Class<?> type) throws Exception {
        // A one-element array lets the lambda record the match, since captured locals must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        Await.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The shown-dialog list also keeps dismissed dialogs, so only one still showing
                // counts.
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        ShadowLooper.idleMainLooper(); // its first layout, as the screen draws it before a tap
        return found[0];
    }

    /**
     * Unlike awaitDialog, this checks once without waiting and counts any check-in dialog ever
     * shown, even a dismissed one.
     */
    private static boolean checkInShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SignInDialog_new) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLoggedInUserChecksInForTheDaysPoints() throws Exception {
        Store.User user = logIn();
        startHome();

        Dialog days = awaitDialog(SignInDialog_new.class);
        // A new user starts with a streak of 0 and a day-one reward of x1.
        assertEquals("0", ((TextView) days.findViewById(R.id.tv_sign_day)).getText().toString());
        assertEquals("x1", ((TextView) days.findViewById(R.id.tv_sz_1)).getText().toString());
        days.findViewById(R.id.btn_sign_in).performClick();

        Dialog success = awaitDialog(SignInSuccessDialog_add_putong.class);
        assertEquals("+1", ((TextView) success.findViewById(R.id.tv_sign_in_integral)).getText().toString());
        // The server side records one sign-in day and credits one point.
        assertEquals(1, user.signDays.size());
        assertEquals(1, user.points);
    }

    @Test
    public void theSeventhDayInARowIsABonusDay() throws Exception {
        Store.User user = logIn();
        // Seeds the six days before today, oldest first, making today the seventh day in a row.
        for (int i = 6; i >= 1; i--) {
            user.signDays.add(daysAgo(i));
        }
        startHome();

        Dialog days = awaitDialog(SignInDialog_new.class);
        assertEquals("6", ((TextView) days.findViewById(R.id.tv_sign_day)).getText().toString());
        days.findViewById(R.id.btn_sign_in).performClick();

        // The seventh day brings the coupon variant of the success dialog and +10 points instead
        // of +1.
        Dialog success = awaitDialog(SignInSuccessDialog_add_coupons.class);
        assertEquals("+10", ((TextView) success.findViewById(R.id.tv_sign_in_integral)).getText().toString());
        assertEquals(10, user.points);
    }

    @Test
    public void noCheckInIsOfferedTwiceADayNorToAGuest() throws Exception {
        Store.User user = logIn();
        user.signDays.add(daysAgo(0));
        startHome();
        // Absence cannot be awaited, so the test allows half a second of real time and drains the
        // looper before checking.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(checkInShown());

        // The second home is started as a guest; since shown dialogs accumulate, this check also
        // covers the first home.
        SaveCache.setIsLogin(false);
        startHome();
        ShadowLooper.idleMainLooper();
        assertFalse(checkInShown());
    }
}
