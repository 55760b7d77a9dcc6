/*
 * Checks what the splash screen does on start: the consent dialog on a first start with its agree,
 * disagree and policy links, then the ad screen, the version-update dialog, and going on to
 * HomeActivity when the ads or version answers fail. start() builds SplashActivity from a launcher
 * intent, and nextStarted() waits until the splash has started something or is finishing. Tests
 * past the consent step set the isShowZhengCeDialog flag first, and the server's store or
 * server.on routes decide which ads and version answers the splash receives.
 */
package com.app.ailebo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.login.view.activity.XieYiActivity;
import com.app.ailebo.splash.view.activity.AdsActivity;
import com.app.ailebo.splash.view.activity.SplashActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

public class SplashActivityTest extends AppTest {

    /**
     * The intent the launcher sends when the app icon is tapped.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private SplashActivity start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher());
        // setup() runs through resume, so the consent dialog is already showing when this returns.
        return controller.setup().get();
    }

    private Intent nextStarted(SplashActivity activity) throws Exception {
        // Either condition ends the wait, so the result is null when the splash only finished
        // without starting anything.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAgreesAndReachesHomeWithItsTabs() throws Exception {
        SplashActivity splash = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The right button agrees; the flag it sets is the one later tests set by hand to skip the
        // dialog.
        consent.findViewById(R.id.base_dialog_right).performClick();
        assertTrue(SaveCache.isShowZhengCeDialog());

        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Builds the home screen from the splash's intent to check that its first tab has a title.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.home_tab);
        assertEquals("首页", tabs.getTitleView(0).getText().toString());

        // a later start asks no more
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = start();
        // The left button disagrees: the splash finishes and the consent flag stays false.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_left).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SaveCache.isShowZhengCeDialog());
    }

    @Test
    public void theConsentLinksOpenThePolicyPages() {
        start();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.base_dialog_subtitle);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // The policy links are ClickableSpans inside the dialog's subtitle; the first opens
        // XieYiActivity with a title extra.
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(text);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XieYiActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("title"));
    }

    @Test
    public void aStartAdShowsOverHomeAndOpensItsLink() throws Exception {
        SaveCache.setIsShowZhengCeDialog(true);
        // One ad row of type "start", with its image served by this test's server and a link that
        // already has a query string.
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("type", "start");
        ad.put("pic01Img", server.baseUrl() + "/files/ad.png");
        ad.put("href", "https://shop.example/ad?id=7");
        ad.put("duration", "3");
        server.store().ads.add(ad);
        SplashActivity splash = start();

        Intent ads = nextStarted(splash);
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        // The ad screen is started first and home second, so the ad shows over home.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        AdsActivity adsActivity = Robolectric.buildActivity(AdsActivity.class, ads).setup().get();
        adsActivity.findViewById(R.id.btn_detail).performClick();
        Intent page = shadowOf(adsActivity).getNextStartedActivity();
        assertEquals(H5CoinActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.example/ad?id=7&token=", page.getStringExtra("url"));
        assertTrue(adsActivity.isFinishing());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndHandsTheFileToTheInstaller() throws Exception {
        SaveCache.setIsShowZhengCeDialog(true);
        // A server version of 1.6.0 with pop "1", and a three-byte file at the download URL; the
        // storage permission is granted so the download can be written.
        server.store().appVersion = "1.6.0";
        server.store().appVersionPop = "1";
        server.store().appDownloadUrl = server.baseUrl() + "/files/ailebo-1.6.0.apk";
        server.store().files.put("ailebo-1.6.0.apk", new byte[]{1, 2, 3});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start();

        // The update dialog appears only after the version answer arrives, so the test polls for
        // it.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_update).performClick();

        // After the download the splash hands the file to the package installer and finishes.
        Intent installer = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheUpdateGoesOnToHome() throws Exception {
        SaveCache.setIsShowZhengCeDialog(true);
        server.store().appVersion = "1.6.0";
        server.store().appVersionPop = "1";
        // No file is stored here, as cancelling never downloads.
        server.store().appDownloadUrl = server.baseUrl() + "/files/x.apk";
        SplashActivity splash = start();

        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_cancel).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aFailedAdsRequestGoesOnToHome() throws Exception {
        SaveCache.setIsShowZhengCeDialog(true);
        // The ads route answers status 500.
        server.on("app-api/ads", request -> new BackendServer.Raw(500, "down"));
        SplashActivity splash = start();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aVersionAnswerWithoutARowGoesOnToHome() throws Exception {
        SaveCache.setIsShowZhengCeDialog(true);
        // The version answer carries no row.
        server.on("push:version", request -> null);
        SplashActivity splash = start();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
