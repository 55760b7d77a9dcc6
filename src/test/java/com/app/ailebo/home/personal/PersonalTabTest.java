/*
 * Opens the home screen, switches to its last tab and checks the me panel for a logged-in user and
 * for a guest. For the user, the seeded follows and fan group give the counters, and each link or
 * row tapped must start its screen with the extras the test names. For the guest, only the login
 * offer shows, and it opens the login screen. Every test must call openMeTab, since the controller
 * and home fields it sets are read by the helpers and torn down after each test.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.HomeMyOrderNewActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.personal.view.activity.HappyEggsActivity;
import com.app.ailebo.home.personal.view.activity.AttentionFansActivity;
import com.app.ailebo.home.personal.view.activity.CollectionListActivity;
import com.app.ailebo.home.personal.view.activity.FansGroupActivity;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.personal.view.activity.IntegralExperienceActivity;
import com.app.ailebo.home.personal.view.activity.JiFenRenWuActivity;
import com.app.ailebo.home.personal.view.activity.MyCouponsActivity;
import com.app.ailebo.home.personal.view.activity.MyLevelActivity;
import com.app.ailebo.home.personal.view.activity.SettingActivity;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.UserInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Store;

/** The me tab of the home screen: the own info, its links and rows, the login offer. */
public class PersonalTabTest extends AppTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void closeHome() {
        // Idling first runs any pending main looper work. The activity then goes through pause,
        // stop and destroy, so the next test starts a new home screen.
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
    }

    /** Home as the splash screen leaves it, then a tap on the me tab (the last). */
    private void openMeTab() {
        MyApp.getInstance().initSDK();
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home = controller.get();
        CommonTabLayout tabs = home.findViewById(R.id.home_tab);
        // The me tab is found as the last tab title and checked by its label before the click, so
        // a change in tab order fails here rather than later.
        TextView me = tabs.getTitleView(tabs.getChildCount() - 1);
        assertEquals("我的", me.getText().toString());
        me.performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * tap clicks, runs posted work, then takes the next intent started from home. assertNotNull
     * fails fast when a tap starts nothing, and each call consumes one intent.
     */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theOwnInfoShowsAndItsLinksAndRowsOpenTheirScreens() throws Exception {
        Store store = server.store();
        Store.User me = store.addUser("13800000001", "pw123456");
        me.signDays.add(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()));
        me.resume = "爱生活";
        // The 30 points set here come back in the integral intent as the int_value of its
        // serialized user info.
        me.points = 30;
        Store.User fan = store.addUser("13800000002", "pw123456");
        Store.User idol = store.addUser("13800000003", "pw123456");
        // Edges are "follower>followed": fan and idol follow the user and the user follows idol.
        // That gives 2 fans and 1 followed, the counts checked below.
        store.follows.add(fan.id + ">" + me.id);
        store.follows.add(me.id + ">" + idol.id);
        store.follows.add(idol.id + ">" + me.id);
        // One member in the user's own fan group gives the fan group count of one.
        store.fanGroups.add(fan.id + ">" + me.id);
        SaveCache.setToken(store.login(me));
        SaveCache.setUserId(me.id);
        // The real-name flag saved here is expected back in the settings intent as is_real_name.
        SaveCache.setIsShiMing("1");
        SaveCache.setIsLogin(true);

        openMeTab();
        // The panel is read only after the name matches the stored nickname, a sign that the user
        // info has been filled in.
        Await.until(() -> text(R.id.tv_name).equals(me.nickname));
        assertEquals("个性签名:爱生活", text(R.id.tv_sign));
        assertEquals("2", text(R.id.personal_head_fensi));
        assertEquals("1", text(R.id.personal_head_guanzhu));
        assertEquals("1", text(R.id.tv_fansgroup));
        assertEquals("编辑资料 50%", text(R.id.bianji_ziliao));
        assertEquals(View.GONE, home.findViewById(R.id.tv_login).getVisibility());

        Intent fans = tap(R.id.personal_head_fensi_lin);
        assertOpens(AttentionFansActivity.class, fans);
        assertEquals(me.id, fans.getStringExtra("user_id"));
        // The fans link and the follows link open the same screen, told apart by type "2" for fans
        // and "1" for follows.
        assertEquals("2", fans.getStringExtra("type"));
        assertEquals("2", fans.getStringExtra("fansNum"));
        Intent follows = tap(R.id.personal_head_guanzhu_lin);
        assertOpens(AttentionFansActivity.class, follows);
        assertEquals("1", follows.getStringExtra("type"));
        Intent group = tap(R.id.ll_fansgroup);
        assertOpens(FansGroupActivity.class, group);
        assertEquals(me.id, group.getStringExtra("user_id"));
        assertOpens(JiFenRenWuActivity.class, tap(R.id.iv_upload));
        assertOpens(HomePageActivity.class, tap(R.id.gerenzhuye_lin));

        assertOpens(MyLevelActivity.class, tap(R.id.rl_level));
        assertOpens(CollectionListActivity.class, tap(R.id.rl_collection));
        assertOpens(HappyEggsActivity.class, tap(R.id.rl_happy_eggs));
        Intent setting = tap(R.id.rl_setting);
        assertOpens(SettingActivity.class, setting);
        assertEquals("1", setting.getStringExtra("is_real_name"));
        Intent coupons = tap(R.id.rl_coupons);
        assertOpens(MyCouponsActivity.class, coupons);
        assertEquals(me.id, coupons.getStringExtra("user_id"));
        assertEquals("1", coupons.getStringExtra("type"));
        Intent integral = tap(R.id.rl_integral);
        assertOpens(IntegralExperienceActivity.class, integral);
        assertEquals("integral", integral.getStringExtra("type"));
        assertEquals("30", ((UserInfoResponse) integral.getSerializableExtra("userInfo")).getInt_value());
        Intent orders = tap(R.id.rl_order);
        assertOpens(HomeMyOrderNewActivity.class, orders);
        assertEquals(0, orders.getIntExtra("currentType", -1));
    }

    @Test
    public void aGuestIsOfferedTheLoginScreen() {
        // With the login flag off, the panel and the menu stay hidden and the login offer shows
        // instead.
        SaveCache.setIsLogin(false);
        openMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.panel_my_personal).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_menu).getVisibility());
        assertOpens(LoginWithCodeActivity.class, tap(R.id.tv_login));
    }
}
