/*
 * Drives the app's WeChat login, binding, cash-out and web-page bridge flows end to end under
 * Robolectric. Each test pairs the WeChat helper, which fakes the installed WeChat package, takes
 * the request the app sends it and answers through WXEntryActivity, with the test backend's store,
 * where the test seeds users, auth codes and balances and later reads back what changed. Because
 * server answers come back on the main looper, every wait goes through Await or an explicit idle.
 * Screens that follow one another are rebuilt from the intents the app started, taken from the
 * shadow application's queue.
 */
package com.app.ailebo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.webview.MyJavascriptInterface;
import com.app.ailebo.base.view.webview.MyWebNoScollView;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.personal.event.TiXianSuccessEvent;
import com.app.ailebo.home.personal.view.activity.ApplyForActivity;
import com.app.ailebo.home.personal.view.activity.BindWxActivity;
import com.app.ailebo.home.personal.view.activity.RealNameActivity;
import com.app.ailebo.home.personal.view.activity.TiXianActivity;
import com.app.ailebo.home.personal.view.dialog.RealNameScheduleDialog;
import com.app.ailebo.login.view.activity.Bindactivity_Login_VX;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.app.ailebo.login.view.activity.RegisterActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.app.ailebo.testing.WeChat;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Store;

public class WeChatTest extends AppTest {
    private static final String PHONE = "13800000002";
    private static final String NOT_INSTALLED = "您的微信尚未安装，无法支付。请安装后重试";
    private final Store.WeChatAccount account = new Store.WeChatAccount("o-open-1", "u-union-1", "微信小明");
    /**
     * Counts TiXianSuccessEvent posts seen by onCashOut: one successful cash-out must make it 1, a
     * refused one must leave it 0.
     */
    private final AtomicInteger cashOuts = new AtomicInteger();

    @Before
    public void startApp() {
        // Runs before the static resets below, so the SDK setup cannot bring back state the test
        // then clears.
        MyApp.getInstance().initSDK();
        // what a previous run of the app left in its process
        Judge_vx_login.login_vx = 0;
        Judge_vx_login.vx_code = null;
        Judge_vx_login.openId = null;
        Judge_vx_login.unionid = null;
        SaveCache.setOpenId("");
        // The default EventBus outlives each test instance, so stopListening must unregister;
        // otherwise earlier instances would keep counting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCashOut(TiXianSuccessEvent event) {
        cashOuts.incrementAndGet();
    }

    @Test
    public void aKnownWeChatUserLogsIn() throws Exception {
        WeChat.install();
        // A user already linked to the WeChat account is what makes the server log in rather than
        // ask for registration.
        Store.User user = server.store().addUser(PHONE, "secret1");
        user.weChat = account;
        View page = Robolectric.buildActivity(LoginWithCodeActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        click(page, R.id.Im_select);
        click(page, R.id.vx_login);
        // takeAuthRequest consumes started activities until it meets the one aimed at the WeChat
        // package, so intents started before it are dropped.
        assertEquals("snsapi_userinfo", WeChat.takeAuthRequest().scope);

        // The code is mapped to the account only now, just before WeChat answers; the server
        // resolves the auth code through this map.
        server.store().weChatCodes.put("code-1", account);
        WeChat.answerAuth("code-1");

        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertSame(user, server.store().userByToken(SaveCache.getToken()));
        assertEquals(user.id, SaveCache.getUserId());
        // The chat sign-in uses the phone, since loginRow returns the phone as hx_uuid.
        assertEquals(PHONE, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void anUnknownWeChatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        // Binding asks for a login SMS code (type 1), which push:verify refuses for an
        // unregistered phone, so the user must exist first.
        Store.User user = server.store().addUser(PHONE, "secret1");
        click(Robolectric.buildActivity(RegisterActivity.class, loginAsAnUnknownWeChatUser()).setup().get().getWindow().getDecorView(), R.id.tt_register_login);
        Intent bind = app().getNextStartedActivity();
        assertEquals(Bindactivity_Login_VX.class.getName(), bind.getComponent().getClassName());

        Activity bindScreen = bindingWithSmsCode(bind);
        View page = bindScreen.getWindow().getDecorView();
        // Key "1:" is the login SMS type that push:verify files codes under; checkCode removes the
        // code once it is used.
        type(page, R.id.tt_login_withcode_code, server.store().verifyCodes.get("1:" + PHONE));
        click(page, R.id.Im_select);
        click(page, R.id.tt_login_withcode_denglu_btn);

        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(bindScreen.isFinishing());
        assertSame(user, server.store().userByToken(SaveCache.getToken()));
        assertSame(account, user.weChat);
    }

    @Test
    public void anUnknownWeChatUserRegistersANewPhone() throws Exception {
        // PHONE must still be unregistered here, because push:verify with type 2 refuses a known
        // phone.
        View page = registrationWithSmsCode();
        type(page, R.id.tt_register_code, server.store().verifyCodes.get("2:" + PHONE));
        type(page, R.id.tt_register_pwd, "secret1");
        type(page, R.id.tt_register_second_pwd, "secret1");
        click(page, R.id.Im_select);
        click(page, R.id.tt_register_btn);

        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        Store.User user = server.store().userByPhone(PHONE);
        // The password typed twice at registration is the one the server stored.
        assertEquals("secret1", user.password);
        assertSame(account, user.weChat);
        assertSame(user, server.store().userByToken(SaveCache.getToken()));
    }

    @Test
    public void bothWeChatScreensTakeARandomCodeAnsweredAsANumberAndSayAWrongSmsCode() throws Exception {
        // Replaces the default handler, which answers a string, with one that answers the bare
        // number 482913. Adding it to randomCodes keeps push:verify accepting it.
        server.on("app-api/random/num", request -> {
            server.store().randomCodes.add("482913");
            return 482913;
        });
        View page = registrationWithSmsCode();
        type(page, R.id.tt_register_code, wrong(server.store().verifyCodes.get("2:" + PHONE)));
        type(page, R.id.tt_register_pwd, "secret1");
        type(page, R.id.tt_register_second_pwd, "secret1");
        click(page, R.id.Im_select);
        click(page, R.id.tt_register_btn);
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code makes checkCode fail, so no user is created and the next step can still add
        // PHONE.
        assertNull(server.store().userByPhone(PHONE));

        ShadowToast.reset();
        // Added before switching to the bind screen so its type-1 SMS request is accepted.
        Store.User user = server.store().addUser(PHONE, "secret1");
        click(page, R.id.tt_register_login);
        View bindPage = bindingWithSmsCode(app().getNextStartedActivity()).getWindow().getDecorView();
        type(bindPage, R.id.tt_login_withcode_code, wrong(server.store().verifyCodes.get("1:" + PHONE)));
        click(bindPage, R.id.Im_select);
        click(bindPage, R.id.tt_login_withcode_denglu_btn);
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code leaves the existing user unbound.
        assertNull(user.weChat);
    }

    @Test
    public void bindsWeChatAndCashesOut() throws Exception {
        WeChat.install();
        Store.User user = server.store().addUser(PHONE, "secret1");
        // Balance 20 against a request for 12.5 leaves 7.5, checked after the cash-out.
        user.cash = new BigDecimal("20");
        SaveCache.setToken(server.store().login(user));
        // as the points cash-out screen opens it
        Intent intent = new Intent().putExtra("money", 12.5f).putExtra("type", "1").putExtra("change_id", "3");
        ActivityController<BindWxActivity> bindWx = Robolectric.buildActivity(BindWxActivity.class, intent).setup();
        click(bindWx.get().getWindow().getDecorView(), R.id.bind_btn);
        assertEquals("snsapi_userinfo", WeChat.takeAuthRequest().scope);
        // Paused and resumed around the answer, as leaving for WeChat and coming back does; the
        // next screen is only read after resume.
        bindWx.pause();

        server.store().weChatCodes.put("code-3", account);
        Activity entry = WeChat.answerAuth("code-3");
        // WXEntryActivity finishes once it has handled the answer, which marks the bind request as
        // done.
        Await.until(entry::isFinishing);
        bindWx.resume();

        assertSame(account, user.weChat);
        Intent tiXian = app().getNextStartedActivity();
        assertEquals(TiXianActivity.class.getName(), tiXian.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(TiXianActivity.class, tiXian).setup().get();
        View page = screen.getWindow().getDecorView();
        assertEquals("微信账户：微信小明", text(page, R.id.name_tv));
        // The 12.5f money extra is what the screen shows here.
        assertEquals("¥12.5", text(page, R.id.money_tv));
        click(page, R.id.tixian_btn);

        Await.until(screen::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cashOuts.get());
        // compareTo rather than equals, since BigDecimal.equals also compares scale and "7.5" must
        // match whatever scale the balance ends with.
        assertEquals(0, new BigDecimal("7.5").compareTo(user.cash));
        // The cash-out record carries the bound account's open id "o-open-1".
        assertEquals("o-open-1", user.cashOuts.get(0).get("openid"));
    }

    @Test
    public void aWebPageBindsWeChatThroughTheBridge() throws Exception {
        WeChat.install();
        Store.User user = server.store().addUser(PHONE, "secret1");
        SaveCache.setToken(server.store().login(user));
        // Called on the test thread, unlike onItsOwnThread, so this checks the bridge path as the
        // main thread runs it.
        bridge().js2android("Openwx", "");
        assertEquals("snsapi_userinfo", WeChat.takeAuthRequest().scope);

        server.store().weChatCodes.put("code-4", account);
        Activity entry = WeChat.answerAuth("code-4");
        Await.until(entry::isFinishing);
        assertSame(account, user.weChat);
        // Besides the server binding, the app keeps the open id locally, which TiXianActivity
        // needs later.
        assertEquals(account.openId, SaveCache.getOpenId());
    }

    @Test
    public void aWebPageLeadsToTheRealNameFirstThenToTheAnchorApplication() {
        // With both flags "0" the bridge must show the real-name dialog; after isShiMing "1" it
        // opens ApplyForActivity; with isZhuBo "1" as well it only toasts and starts nothing.
        SaveCache.setIsShiMing("0");
        SaveCache.setIsZhuBo("0");
        MyJavascriptInterface bridge = bridge();
        bridge.js2android("OpenApplyForActivity", "");
        // Lets the main looper run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog schedule = ShadowDialog.getLatestDialog();
        assertTrue(schedule instanceof RealNameScheduleDialog && schedule.isShowing());
        click(schedule.getWindow().getDecorView(), R.id.btn_real_name);
        assertEquals(RealNameActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        SaveCache.setIsShiMing("1");
        bridge.js2android("OpenApplyForActivity", "");
        assertEquals(ApplyForActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        SaveCache.setIsZhuBo("1");
        bridge.js2android("OpenApplyForActivity", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已经是主播了!", ShadowToast.getTextOfLatestToast());
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void aPageScriptCallingOnItsOwnThreadGetsItsDialogAndToasts() throws Exception {
        MyJavascriptInterface bridge = bridge();
        SaveCache.setIsShiMing("0");
        // The same three bridge outcomes as above, but each call comes from a thread that is not
        // the main one.
        onItsOwnThread(() -> bridge.js2android("OpenApplyForActivity", ""));
        Dialog schedule = ShadowDialog.getLatestDialog();
        assertTrue(schedule instanceof RealNameScheduleDialog && schedule.isShowing());

        SaveCache.setIsShiMing("1");
        SaveCache.setIsZhuBo("1");
        onItsOwnThread(() -> bridge.js2android("OpenApplyForActivity", ""));
        assertEquals("您已经是主播了!", ShadowToast.getTextOfLatestToast());

        onItsOwnThread(() -> bridge.js2android("Openwx", ""));
        // WeChat.install() is never called in this test, so Openwx reports WeChat missing.
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatEachButtonSaysSoAndSendsNothing() {
        // No install() here: the package manager knows no WeChat package, so every entry point
        // must toast and start no WeChat activity.
        View login = Robolectric.buildActivity(LoginWithCodeActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        click(login, R.id.Im_select);
        click(login, R.id.vx_login);
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
        assertNull(WeChat.takeAuthRequest());

        ShadowToast.reset();
        click(Robolectric.buildActivity(BindWxActivity.class, new Intent()).setup().get().getWindow().getDecorView(), R.id.bind_btn);
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
        assertNull(WeChat.takeAuthRequest());

        ShadowToast.reset();
        bridge().js2android("Openwx", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
        assertNull(WeChat.takeAuthRequest());
    }

    @Test
    public void anAuthCodeWeChatDidNotIssueAndACashOutAboveTheBalanceAreRefused() throws Exception {
        WeChat.install();
        View login = Robolectric.buildActivity(LoginWithCodeActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        click(login, R.id.Im_select);
        click(login, R.id.vx_login);
        WeChat.takeAuthRequest();
        // This code was never put into weChatCodes, so the server cannot resolve it and the app
        // must refuse it.
        Activity entry = WeChat.answerAuth("code-never-issued");
        Await.until(entry::isFinishing);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        // A refused code must not be left in the static login state or lead to another screen.
        assertNull(Judge_vx_login.vx_code);
        assertNull(app().getNextStartedActivity());

        Store.User user = server.store().addUser(PHONE, "secret1");
        user.weChat = account;
        // A balance of 5 is below the 12.5 requested, so the server refuses.
        user.cash = new BigDecimal("5");
        SaveCache.setToken(server.store().login(user));
        // TiXianActivity is opened directly here, without the bind flow, so the open id it needs
        // is set by hand.
        SaveCache.setOpenId(account.openId);
        Activity screen = Robolectric.buildActivity(TiXianActivity.class, new Intent().putExtra("money", 12.5f)).setup().get();
        click(screen.getWindow().getDecorView(), R.id.tixian_btn);
        Await.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal("5").compareTo(user.cash));
        assertEquals(0, cashOuts.get());
    }

    /** WeChat login of an account bound to no user: the login screen goes on to registration (type "1"). */
    private Intent loginAsAnUnknownWeChatUser() throws Exception {
        WeChat.install();
        ActivityController<LoginWithCodeActivity> login = Robolectric.buildActivity(LoginWithCodeActivity.class, new Intent()).setup();
        View page = login.get().getWindow().getDecorView();
        click(page, R.id.Im_select);
        click(page, R.id.vx_login);
        WeChat.takeAuthRequest();
        login.pause();

        // The account is linked to no user, which is what sends login on to registration.
        server.store().weChatCodes.put("code-2", account);
        Activity entry = WeChat.answerAuth("code-2");
        Await.until(entry::isFinishing);
        login.resume();

        Intent register = app().getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("1", register.getStringExtra("type"));
        return register;
    }

    /** The registration screen after WeChat login, once "get code" for PHONE has been answered. */
    private View registrationWithSmsCode() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class, loginAsAnUnknownWeChatUser()).setup().get();
        View page = register.getWindow().getDecorView();
        // Waits until the screen has stored its codeurl field before the phone and image code are
        // typed.
        Await.until(() -> ReflectionHelpers.getField(register, "codeurl") != null);
        type(page, R.id.tt_register_phone, PHONE);
        // The image code shown on screen is copied into the field the server compares it with.
        type(page, R.id.yzimgcode, text(page, R.id.imgcode));
        click(page, R.id.tt_register_getcode);
        // Registration SMS codes are filed under type 2.
        Await.until(() -> server.store().verifyCodes.containsKey("2:" + PHONE));
        return page;
    }

    /** The phone-binding screen, once "get code" for PHONE has been answered. */
    private Activity bindingWithSmsCode(Intent bind) throws Exception {
        Activity bindScreen = Robolectric.buildActivity(Bindactivity_Login_VX.class, bind).setup().get();
        View page = bindScreen.getWindow().getDecorView();
        // The binding screen keeps its value in codeurls, not codeurl.
        Await.until(() -> ReflectionHelpers.getField(bindScreen, "codeurls") != null);
        type(page, R.id.tt_login_withcode_phone, PHONE);
        type(page, R.id.img_code, text(page, R.id.imgcodelogin));
        click(page, R.id.tt_login_withcode_getcode);
        // Binding asks for a type-1 login code, so the phone must already belong to a user.
        Await.until(() -> server.store().verifyCodes.containsKey("1:" + PHONE));
        return bindScreen;
    }

    /** What a web page's script calls (window.android), on a page as an ad opens it. */
    private MyJavascriptInterface bridge() {
        // The page URL carries the current token as a query parameter, so set the token before
        // building the bridge.
        Intent page = new Intent().putExtra("url", server.baseUrl() + "/h5/apply.html?token=" + SaveCache.getToken());
        Activity activity = Robolectric.buildActivity(H5CoinActivity.class, page).setup().get();
        MyWebNoScollView web = activity.findViewById(R.id.agreement_webview);
        // Returns the object registered under "android" on the WebView.
        return (MyJavascriptInterface) shadowOf(web.getWebView()).getJavascriptInterface("android");
    }

    /** A call as the WebView makes it, on a thread of its own; then the main looper runs. */
    private static void onItsOwnThread(Runnable call) throws Exception {
        // An array because the handler lambda cannot assign a local; a throw on the thread would
        // otherwise be lost and the test would pass.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(call);
        thread.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        thread.start();
        // join makes sure the call has finished before its result is checked and the main looper
        // runs what it queued.
        thread.join();
        assertNull(thrown[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Intent awaitStarted() throws Exception {
        // peek, not get, so waiting leaves the intent in the queue for the get that follows.
        Await.until(() -> app().peekNextStartedActivity() != null);
        return app().getNextStartedActivity();
    }

    /** A six-digit code other than the one sent. */
    private static String wrong(String sent) {
        // Always differs from the sent code: "111111" gives "222222", anything else gives
        // "111111", and both have six digits like server codes.
        return sent.equals("111111") ? "222222" : "111111";
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs so that ButterKnife's tap debounce lets the next one through. */
    private static void click(View page, int id) {
        // performClick runs the handler right away; work it queues only runs in the idle that
        // follows.
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
