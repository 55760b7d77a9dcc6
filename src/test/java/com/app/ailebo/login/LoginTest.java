/*
 * Drives the login, registration, new-password and logout flows under Robolectric against the
 * backend server that AppTest starts, and checks what each flow leaves in the server's store, in
 * SaveCache, in the chat client and on the EventBus. Each test seeds users through server.store(),
 * builds a screen with start(), fills fields with type() and taps with click(). Answers that
 * arrive asynchronously are polled for with Await.until, and awaitStarted() consumes the next
 * activity the application started. Each test instance registers itself on the EventBus before the
 * test and unregisters after it, so onLoginIn counts only that test's LoginInEvent posts.
 */
package com.app.ailebo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.index.event.LoginInEvent;
import com.app.ailebo.home.personal.view.activity.ShareFriendAcitivty;
import com.app.ailebo.login.view.activity.FindPassWordActivity;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.app.ailebo.login.view.activity.LoginWithPwdActivity;
import com.app.ailebo.login.view.activity.RegisterActivity;
import com.app.ailebo.login.view.fragment.LoginWithCodeFragment;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.LoginOutPostApi;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Store;

public class LoginTest extends AppTest {
    /**
     * Used as the account phone and also expected back as the chat user name and as SaveCache's
     * Hx_uuid after a login.
     */
    private static final String PHONE = "13800000001";
    /**
     * JUnit makes a new instance per test, so this starts at zero; the login tests expect exactly
     * 1, so a second post of the event would fail them.
     */
    private final AtomicInteger loginEvents = new AtomicInteger();
    /**
     * Set by start() on every screen built; helpers read it straight after start(), because the
     * next start() overwrites it.
     */
    private FragmentActivity shownActivity;

    @Before
    public void startApp() {
        MyApp.getInstance().initSDK();
        // Without registration onLoginIn gets nothing; the matching unregister after each test
        // keeps the process-wide default bus from holding instances of finished tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginIn(LoginInEvent event) {
        // Atomic because the event may be posted from a thread other than the test thread, and the
        // subscriber runs on the posting thread.
        loginEvents.incrementAndGet();
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        // The returned object is the store's own record, so assertSame below proves the saved
        // token maps back to this very user.
        Store.User user = server.store().addUser(PHONE, "secret1");
        View page = codeLoginWithSmsCode(PHONE);
        // codeLoginWithSmsCode has already waited for the "1:" + phone entry, so this types the
        // code the server actually issued.
        type(page, R.id.tt_login_withcode_code, server.store().verifyCodes.get("1:" + PHONE));
        // Im_select is tapped before each submit button in these flows.
        click(page, R.id.Im_select);
        click(page, R.id.tt_login_withcode_denglu_btn);

        // A started HomeActivity marks a successful login; the checks after it read what the login
        // stored.
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertSame(user, server.store().userByToken(SaveCache.getToken()));
        assertEquals(user.id, SaveCache.getUserId());
        assertEquals(user.nickname, SaveCache.getNickname());
        assertEquals(PHONE, SaveCache.getHx_uuid());
        assertTrue(SaveCache.isIsLogin());
        assertEquals(PHONE, EMClient.getInstance().getCurrentUser());
        assertEquals(1, loginEvents.get());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        server.store().addUser(PHONE, "secret1");
        View page = codeLoginWithSmsCode(PHONE);
        String sent = server.store().verifyCodes.get("1:" + PHONE);
        // Always types a code that differs from the issued one: if the server sent 111111 it types
        // 222222, otherwise 111111.
        type(page, R.id.tt_login_withcode_code, sent.equals("111111") ? "222222" : "111111");
        click(page, R.id.Im_select);
        click(page, R.id.tt_login_withcode_denglu_btn);

        // The refusal comes back from the server asynchronously, so the test waits for its toast
        // before checking that nothing was started and no token saved.
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getNextStartedActivity());
        // An empty string, not null, is what SaveCache returns when no token is stored.
        assertEquals("", SaveCache.getToken());
    }

    @Test
    public void logsInWithAPasswordFromTheCodeLoginScreen() throws Exception {
        Store.User user = server.store().addUser(PHONE, "secret1");
        // The link starts the password screen; that very intent is then used to build it, so it
        // gets whatever extras the code screen put in.
        click(start(LoginWithCodeActivity.class, new Intent()), R.id.tt_login_withcode_gomima);
        Intent passwordLogin = app().getNextStartedActivity();
        loginWithPassword(passwordLogin, PHONE, "secret1");

        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertSame(user, server.store().userByToken(SaveCache.getToken()));
        assertEquals(PHONE, EMClient.getInstance().getCurrentUser());
        assertEquals(1, loginEvents.get());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        server.store().addUser(PHONE, "secret1");
        // A bare intent opens the password screen as if reached directly.
        loginWithPassword(new Intent(), PHONE, "secret2");

        Await.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getNextStartedActivity());
        assertEquals("", SaveCache.getToken());
    }

    @Test
    public void thePasswordLoginLeadsToANewPasswordAndToRegistration() {
        // Both links only start activities, so no server answer is waited for.
        View page = start(LoginWithPwdActivity.class, new Intent());
        click(page, R.id.tt_login_withpwd_find);
        assertEquals(FindPassWordActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        click(page, R.id.tt_login_withpwd_zhuce);
        Intent register = app().getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The password screen opens registration with type "2", the same extra register() passes.
        assertEquals("2", register.getStringExtra("type"));
    }

    @Test
    public void registersWithAnSmsCodeAndGoesOnToLogin() throws Exception {
        register("");

        // Registration ends on the code login screen rather than on home.
        assertEquals(LoginWithCodeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The password typed twice during registration is the one the server stored.
        assertEquals("secret1", server.store().userByPhone(PHONE).password);
    }

    @Test
    public void aUserRegisteredWithAnInviteCodeIsAmongTheInvitersFriends() throws Exception {
        Store.User inviter = server.store().addUser("13800000009", "secret1");
        register(inviter.inviteCode);
        // Consumes the intent registration started, so later checks see a clean queue.
        awaitStarted();

        // Logs the inviter in directly through the store and saves that token, so the friends
        // screen asks the server as the inviter.
        SaveCache.setToken(server.store().login(inviter));
        View page = start(ShareFriendAcitivty.class, new Intent());
        // The count text is filled only after the server answers, so the test polls until it shows
        // one invited friend.
        Await.until(() -> "已邀请1位好友".equals(text(page, R.id.tv_friend_count)));
        ListView friends = page.findViewById(R.id.histroy_list);
        // Builds the first row straight from the adapter, so the check does not depend on the list
        // having been laid out.
        View row = friends.getAdapter().getView(0, null, friends);
        assertEquals(server.store().userByPhone(PHONE).nickname, text(row, R.id.tv_nickname));
    }

    @Test
    public void registrationRefusesMismatchedPasswordsAndEmptyFields() {
        // No SMS code is requested here; the null user at the end shows neither refusal reached
        // account creation.
        View page = start(RegisterActivity.class, new Intent().putExtra("type", "2"));
        type(page, R.id.tt_register_phone, PHONE);
        type(page, R.id.tt_register_code, "123456");
        type(page, R.id.tt_register_pwd, "secret1");
        type(page, R.id.tt_register_second_pwd, "secret2");
        click(page, R.id.Im_select);
        click(page, R.id.tt_register_btn);
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        // Clearing the code is enough to disable the submit button, so an empty field can't be
        // submitted.
        type(page, R.id.tt_register_code, "");
        assertFalse(page.findViewById(R.id.tt_register_btn).isEnabled());
        assertNull(server.store().userByPhone(PHONE));
    }

    @Test
    public void aNewPasswordWithAnSmsCodeReplacesTheOldOne() throws Exception {
        server.store().addUser(PHONE, "oldpass1");
        View page = newPasswordWithSmsCode();
        // Kept before loginWithPassword starts other screens and overwrites shownActivity.
        FragmentActivity activity = shownActivity;
        type(page, R.id.tt_findpwd_code, server.store().verifyCodes.get("3:" + PHONE));
        type(page, R.id.tt_login_withpwd_pwd, "newpass1");
        click(page, R.id.tt_findpwd_btn);
        // The screen finishes itself once the server accepts the new password, so waiting for that
        // marks the change as done.
        Await.until(activity::isFinishing);
        assertEquals("登录密码已修改成功", ShadowToast.getTextOfLatestToast());

        // The old password is now refused and the new one logs in.
        loginWithPassword(new Intent(), PHONE, "oldpass1");
        Await.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        loginWithPassword(new Intent(), PHONE, "newpass1");
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aRandomCodeAnsweredAsANumberStillLetsEachScreenAskForAnSmsCode() throws Exception {
        // The random-code route answers a bare number here and adds that value to the store's
        // randomCodes; each helper then fails unless its get-code request still makes the server
        // issue an SMS code.
        server.on("app-api/random/num", request -> {
            server.store().randomCodes.add("482913");
            return 482913;
        });
        register("");
        assertEquals(LoginWithCodeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        codeLoginWithSmsCode(PHONE);

        newPasswordWithSmsCode();
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheLogin() throws Exception {
        server.store().addUser(PHONE, "secret1");
        // The returned password screen is handed to LoginOutPostApi below as its activity.
        FragmentActivity activity = loginWithPassword(new Intent(), PHONE, "secret1");
        awaitStarted();
        // Read before logout, as SaveCache.loginout() resets the token to an empty string.
        String token = SaveCache.getToken();

        // as the settings screen logs out
        AtomicBoolean answered = new AtomicBoolean();
        // Sends the logout request as the settings screen does; answered turns true only when the
        // result code is "1".
        LoginOutPostApi api = new LoginOutPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity entity) {
                answered.set("1".equals(entity.getResult().getCode()));
            }
        }, (LoginWithPwdActivity) activity);
        api.setBuild(new LoginOutPostApi.Params.Builder().command("out_login").token(token).build());
        api.setBaseUrl("https://server.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(api);
        // The server must have answered before the chat logout and local clearing start.
        Await.until(answered::get);
        AtomicBoolean chatLoggedOut = new AtomicBoolean();
        // Only onSuccess sets the flag; an error leaves it false, so the wait below would not end.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                chatLoggedOut.set(true);
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        SaveCache.loginout();

        Await.until(chatLoggedOut::get);
        // The server no longer resolves the old token, and locally the login flag is false while
        // token and user id are empty strings.
        assertNull(server.store().userByToken(token));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(SaveCache.isIsLogin());
        assertEquals("", SaveCache.getToken());
        assertEquals("", SaveCache.getUserId());
    }

    /** Registers PHONE with an SMS code and the invite code as a new user does. */
    private void register(String inviteCode) throws Exception {
        View page = start(RegisterActivity.class, new Intent().putExtra("type", "2"));
        FragmentActivity activity = shownActivity;
        // codeurl is read by reflection; the test waits for it so the image code shown on screen
        // is present before it is copied.
        Await.until(() -> ReflectionHelpers.getField(activity, "codeurl") != null);
        type(page, R.id.tt_register_yaoqingma, inviteCode);
        type(page, R.id.tt_register_phone, PHONE);
        // Copies the image code shown on screen into its input before asking for the SMS code.
        type(page, R.id.yzimgcode, text(page, R.id.imgcode));
        click(page, R.id.tt_register_getcode);
        // Registration codes are stored under "2:" + phone; the entry appears only once the
        // get-code request has been answered.
        Await.until(() -> server.store().verifyCodes.containsKey("2:" + PHONE));
        type(page, R.id.tt_register_code, server.store().verifyCodes.get("2:" + PHONE));
        type(page, R.id.tt_register_pwd, "secret1");
        type(page, R.id.tt_register_second_pwd, "secret1");
        click(page, R.id.Im_select);
        click(page, R.id.tt_register_btn);
    }

    /** The new-password screen after "get code" for PHONE has been answered. */
    private View newPasswordWithSmsCode() throws Exception {
        View page = start(FindPassWordActivity.class, new Intent());
        FragmentActivity activity = shownActivity;
        // Same wait as in register(), on this screen's codeurls field; its SMS codes are stored
        // under "3:" + phone.
        Await.until(() -> ReflectionHelpers.getField(activity, "codeurls") != null);
        type(page, R.id.tt_findpwd_phone, PHONE);
        type(page, R.id.img_code, text(page, R.id.imgcodelogin));
        click(page, R.id.tt_login_withcode_getcode);
        Await.until(() -> server.store().verifyCodes.containsKey("3:" + PHONE));
        return page;
    }

    /** The code login screen after "get code" for the phone has been answered. */
    private View codeLoginWithSmsCode(String phone) throws Exception {
        View page = start(LoginWithCodeActivity.class, new Intent());
        // The code login screen keeps its form in a LoginWithCodeFragment in login_container,
        // whose codeurls field is read directly.
        LoginWithCodeFragment fragment = (LoginWithCodeFragment) shownActivity.getSupportFragmentManager().findFragmentById(R.id.login_container);
        Await.until(() -> fragment.codeurls != null);
        type(page, R.id.tt_login_withcode_phone, phone);
        type(page, R.id.img_code, text(page, R.id.imgcodelogin));
        click(page, R.id.tt_login_withcode_getcode);
        // Code-login SMS codes are stored under "1:" + phone.
        Await.until(() -> server.store().verifyCodes.containsKey("1:" + phone));
        return page;
    }

    private FragmentActivity loginWithPassword(Intent intent, String phone, String password) {
        View page = start(LoginWithPwdActivity.class, intent);
        type(page, R.id.tt_login_withpwd_phone, phone);
        type(page, R.id.tt_login_withpwd_pwd, password);
        click(page, R.id.Im_select);
        click(page, R.id.tt_login_withpwd_denglu_btn);
        // The password screen, returned before any later start() replaces it.
        return shownActivity;
    }

    private View start(Class<? extends FragmentActivity> screen, Intent intent) {
        // setup() takes the activity through create, start and resume; it stays open until
        // AppTest's after-test step finishes it.
        shownActivity = Robolectric.buildActivity(screen, intent).setup().get();
        // The decor view lets findViewById reach every view, including those inside fragments.
        return shownActivity.getWindow().getDecorView();
    }

    private static org.robolectric.shadows.ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Intent awaitStarted() throws Exception {
        // peek does not consume, so polling keeps the intent; get then removes it, so the next
        // call sees the following one.
        Await.until(() -> app().peekNextStartedActivity() != null);
        return app().getNextStartedActivity();
    }

    private static String text(View page, int id) {
        // The id must belong to a TextView on the given view tree, or the cast or lookup fails.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * setText still notifies the field's text watchers, which the disabled-button check in the
     * registration test relies on.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs so that ButterKnife's tap debounce lets the next one through. */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
