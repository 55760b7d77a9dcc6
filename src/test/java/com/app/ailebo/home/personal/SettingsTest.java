/*
 * Checks SettingActivity as the me tab opens it, and the account screens it leads to, under
 * Robolectric against AppTest's backend store. Before each test the SDK is initialized and a fresh
 * user is created and logged in through SaveCache. settings starts the screen with the
 * is_real_name extra, which sets the verification row's text and what tapping it does. opened
 * takes the next started activity off the queue and checks its class, so calls must follow the
 * order in which the app started screens, and start then builds that screen from the returned
 * intent. Each test checks the screens together with the store's user record or its tokens.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.personal.view.activity.ApplyForActivity;
import com.app.ailebo.home.personal.view.activity.RealNameActivity;
import com.app.ailebo.home.personal.view.activity.RealNameSuccessActivity;
import com.app.ailebo.home.personal.view.activity.SettingActivity;
import com.app.ailebo.home.personal.view.activity.ZhuXiaoActivity;
import com.app.ailebo.home.personal.view.activity.ZhuXiaoXieYiActivity;
import com.app.ailebo.home.personal.view.dialog.ApplyForSuccessDialog;
import com.app.ailebo.home.view.UpdateDialog;
import com.app.ailebo.login.view.activity.LoginWithPwdActivity;
import com.app.ailebo.login.view.activity.XieYiActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The settings screen as the me tab opens it, and the account screens it leads to. */
public class SettingsTest extends AppTest {
    /**
     * Used both to log in to the chat client and to check afterwards that the account is gone and
     * can no longer log in.
     */
    private static final String PHONE = "13800000011";
    /**
     * The number the real-name test expects to be accepted; the one typed first differs only in
     * its last character and is refused.
     */
    private static final String ID_CARD = "11010519491231002X";
    /**
     * The user logIn creates; tests read and change its fields in the store directly.
     */
    private Store.User user;

    @Before
    public void logIn() {
        MyApp.getInstance().initSDK();
        user = server.store().addUser(PHONE, "secret1");
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
    }

    @Test
    public void theRowsCallTheSupportLineAndOpenTheAgreements() {
        // With "1" the row reads 已认证, and further on a tap on it only shows a toast.
        View page = settings("1");
        assertEquals("已认证", text(page, R.id.tv_status));
        assertEquals("1.5.2", text(page, R.id.tv_version_code));

        // The support row opens a dialog whose title is the number to call.
        click(page, R.id.rl_kefu);
        View call = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("400-0000000", text(call, R.id.base_dialog_title));
        click(call, R.id.base_dialog_right);
        // Confirming starts an ACTION_DIAL intent whose tel: URI carries the digits without the
        // dash.
        Intent dial = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // Both agreement rows open XieYiActivity; only the title extra tells them apart.
        click(page, R.id.rl_yinsi);
        assertEquals("隐私政策", opened(XieYiActivity.class).getStringExtra("title"));
        click(page, R.id.rl_fuwu);
        assertEquals("服务协议", opened(XieYiActivity.class).getStringExtra("title"));

        click(page, R.id.rl_real_name);
        assertEquals("已认证", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so a verified user is not sent to the form again.
        assertNull(app().getNextStartedActivity());
        // The back arrow finishes the screen.
        click(page, R.id.iv_back);
        assertTrue(closed(page));
    }

    @Test
    public void theVersionRowOffersANewerVersionElseSaysItIsTheLatest() throws Exception {
        View page = settings("1");
        click(page, R.id.rl_version);
        // The server's default version is not newer, so the tap ends in a toast.
        Await.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the server's version, with the pop flag and a download URL on the test server,
        // makes the same tap show UpdateDialog.
        server.store().appVersion = "1.6.0";
        server.store().appVersionPop = "1";
        server.store().appDownloadUrl = server.baseUrl() + "/files/app.apk";
        click(page, R.id.rl_version);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logOutEndsTheSessionAndTheOldTokenIsRefused() throws Exception {
        // Logs the chat client in with the same phone and password, and waits for a current user,
        // so the log-out can be seen to end that session too.
        EMClient.getInstance().login(PHONE, "secret1", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        Await.until(() -> EMClient.getInstance().getCurrentUser() != null);
        // Kept so it can be replayed after the log-out.
        String token = SaveCache.getToken();
        View page = settings("0");
        click(page, R.id.rl_log_out);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.base_dialog_right);

        // Log-out goes through the server, so the wait lasts until the app has started the next
        // screen.
        Await.until(() -> app().peekNextStartedActivity() != null);
        Intent home = opened(HomeActivity.class);
        // The home screen is told the user is not verified.
        assertEquals("0", home.getStringExtra("is_real_name"));
        assertTrue(closed(page));
        assertFalse(SaveCache.isIsLogin());
        // The server has dropped the token, not just the app.
        assertNull(server.store().userByToken(token));
        Await.until(() -> EMClient.getInstance().getCurrentUser() == null);

        // Putting the old token back and logging out again gets 请先登录 from the server, which shows
        // the token no longer works.
        SaveCache.setToken(token);
        View again = settings("0");
        click(again, R.id.rl_log_out);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.base_dialog_right);
        Await.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingTheAccountRemovesItSoItCanNoLongerLogIn() throws Exception {
        View page = settings("0");
        click(page, R.id.rl_zhuxiao);
        // start builds the conditions screen from the intent the app used.
        View conditions = start(ZhuXiaoActivity.class, opened(ZhuXiaoActivity.class));
        // Next stays disabled until the check11 box is ticked.
        assertFalse(conditions.findViewById(R.id.next_btn).isEnabled());
        click(conditions, R.id.check11);
        assertTrue(conditions.findViewById(R.id.next_btn).isEnabled());
        // The xieyi link opens the agreement screen, which loads its page into the WebView.
        click(conditions, R.id.xieyi);
        View agreement = start(ZhuXiaoXieYiActivity.class, opened(ZhuXiaoXieYiActivity.class));
        assertEquals("注销协议", text(agreement, R.id.tv_title));
        assertEquals("http://www.app-host.example/policy_zx.html",
                shadowOf((WebView) agreement.findViewById(R.id.h5_coin_webview)).getLastLoadedUrl());

        // The deletion itself is started from the settings row, not from the conditions screen.
        click(page, R.id.rl_cancellation);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("注销后无法恢复，请谨慎操作", text(confirm, R.id.base_dialog_subtitle));
        click(confirm, R.id.base_dialog_right);
        Await.until(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        // The store no longer knows the phone.
        assertNull(server.store().userByPhone(PHONE));

        View login = start(LoginWithPwdActivity.class, new Intent());
        type(login, R.id.tt_login_withpwd_phone, PHONE);
        type(login, R.id.tt_login_withpwd_pwd, "secret1");
        // Im_select is tapped before the login button; the same credentials then fail with the
        // wrong-password toast.
        click(login, R.id.Im_select);
        click(login, R.id.tt_login_withpwd_denglu_btn);
        Await.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRealNameIsVerifiedAndTheSettingsScreenCloses() throws Exception {
        // With "0" the row reads 未认证 and a tap opens the form.
        View page = settings("0");
        assertEquals("未认证", text(page, R.id.tv_status));
        click(page, R.id.rl_real_name);
        View form = start(RealNameActivity.class, opened(RealNameActivity.class));
        type(form, R.id.edit_name, "张三");
        // With only the name filled, the button stays disabled.
        assertFalse(form.findViewById(R.id.btn_bottom).isEnabled());
        type(form, R.id.edit_id, "110105194912310021");
        click(form, R.id.btn_bottom);
        Await.until(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The refused number leaves the store's flag at "0".
        assertEquals("0", user.isRealName);

        type(form, R.id.edit_id, ID_CARD);
        click(form, R.id.btn_bottom);
        // Acceptance goes through the server; the wait lasts until the success screen is started.
        Await.until(() -> app().peekNextStartedActivity() != null);
        View success = start(RealNameSuccessActivity.class, opened(RealNameSuccessActivity.class));
        assertEquals("张三", text(success, R.id.tv_name));
        // Both the form and the settings screen finish on success.
        assertTrue(closed(form));
        assertTrue(closed(page));
        // The verified state is kept in SaveCache and in the store, together with the number.
        assertEquals("1", SaveCache.getIsShiMing());
        assertEquals("1", user.isRealName);
        assertEquals(ID_CARD, user.idCard);
    }

    @Test
    public void aVerifiedUserAppliesToBecomeAnAnchor() throws Exception {
        // Started directly; the user made in logIn is not verified, so the first tap is refused.
        View page = start(ApplyForActivity.class, new Intent());
        click(page, R.id.btn_bottom);
        Await.until(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user.appliedLive);

        // Verifies the user in the store only, with the cached IsZhuBo value set to "0".
        user.isRealName = "1";
        SaveCache.setIsZhuBo("0");
        click(page, R.id.btn_bottom);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ApplyForSuccessDialog);
        assertTrue(user.appliedLive);
        // The request is recorded on the server, but the cached value changes only once the dialog
        // is confirmed.
        assertEquals("0", SaveCache.getIsZhuBo());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.base_dialog_right);
        assertEquals("1", SaveCache.getIsZhuBo());
        // Confirming also opens HomeActivity.
        opened(HomeActivity.class);
    }

    /** The settings screen as the me tab opens it. */
    private static View settings(String isRealName) {
        return start(SettingActivity.class, new Intent().putExtra("is_real_name", isRealName));
    }

    private static View start(Class<? extends Activity> screen, Intent intent) {
        // setup takes the activity through create, start and resume before its decor view is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    private static boolean closed(View page) {
        // Finds the activity through the context of tv_title, so it works only on pages that have
        // that view.
        return ((Activity) page.findViewById(R.id.tv_title).getContext()).isFinishing();
    }

    /** The activity the app started last, which must be of this screen. */
    private static Intent opened(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue; if nothing was started it
        // returns null and getComponent throws.
        Intent intent = app().getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Runs what the tap posted to the main looper; server answers still need Await.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
