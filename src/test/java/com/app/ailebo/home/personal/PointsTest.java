/*
 * Checks the points screens end to end under Robolectric against the backend store held by
 * AppTest's server. Each test seeds points with PointsCommands, opens an activity, fills and taps
 * its views through the type and click helpers, then checks both the screen and the store's user
 * record. logIn runs before every test: it creates a user, puts its token and login flag in
 * SaveCache and stores an empty open id. The exchange helper builds on pointsCoinScreen and resets
 * ShadowDialog when done, so later dialog lookups see only dialogs opened after it. Await covers
 * answers from the server, while click only drains work already posted to the main looper.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.PointsCoinDialog;
import com.app.ailebo.home.personal.view.activity.BindWxActivity;
import com.app.ailebo.home.personal.view.activity.IntegralExperienceLstActivity;
import com.app.ailebo.home.personal.view.activity.JiFenTiXianActivity;
import com.app.ailebo.home.personal.view.activity.MyJiFenActivity;
import com.app.ailebo.home.personal.view.activity.PointsCoinActivity;
import com.app.ailebo.home.personal.view.activity.TiXianActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.PointsCommands;
import backend.Store;

/** The points screens: records, exchanging points for coins, the integral records, cashing points out. */
public class PointsTest extends AppTest {
    /**
     * The user made in logIn; tests read its points, coins and cash straight from the store to
     * check what the server recorded.
     */
    private Store.User user;

    @Before
    public void logIn() {
        user = server.store().addUser("13800000003", "pw123456");
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
        // With this open id, the first cash-out in pointsCashOutThroughBindingWeChat leads to
        // BindWxActivity; that test sets another one later to reach TiXianActivity.
        SaveCache.setOpenId("");
    }

    /**
     * Adds times separate records of points each, so gain(11, 50) makes 11 income rows totalling
     * 550 rather than one row of 550.
     */
    private void gain(int times, int points) {
        for (int i = 0; i < times; i++) {
            PointsCommands.gain(server.store(), user, points, "签到");
        }
    }

    @Test
    public void pointsRecordsFilterAndLoadMore() throws Exception {
        // 11 gains of 50 give 550; exchanging 300 of them leaves 250 and adds a 12th record, the
        // spending one.
        gain(11, 50);
        exchange(300);
        View page = Robolectric.buildActivity(MyJiFenActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        ListView list = page.findViewById(R.id.listview);
        // The first page holds 10 of the 12 records; the list fills only after the server answers,
        // hence the wait.
        Await.until(() -> list.getAdapter().getCount() == 10);
        // The total counts all 550 points gained, while the next label shows the 250 left after
        // the exchange.
        assertEquals("550", text(page, R.id.all_jifen));
        assertEquals("250", text(page, R.id.ketixian_jifen_tv));
        assertEquals("0.00元", text(page, R.id.ketixian_money_tv));
        // The exchange was made last and heads the list.
        assertEquals("兑换乐豆", rowText(list, 0));

        ((SmartRefreshLayout) page.findViewById(R.id.video_refreshLayout)).autoLoadMore();
        // Loading more brings in the last 2 of the 12 records.
        Await.until(() -> list.getAdapter().getCount() == 12);

        // The zhichu_title filter keeps only the single exchange, shown as -300.
        click(page, R.id.zhichu_title);
        Await.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("-300", ((TextView) rowView(list, 0).findViewById(R.id.record_value)).getText().toString());
        click(page, R.id.shouru_title);
        // The shouru_title filter keeps the 11 sign-in rows, again paged 10 at a time.
        Await.until(() -> list.getAdapter().getCount() == 10);
        assertEquals("签到", rowText(list, 0));
    }

    @Test
    public void pointsBuyWholeCoins() throws Exception {
        // The dialog's figures, 3 coins for 300 points, show a rate of 100 points a coin, so 350
        // points cover the 3 asked for.
        gain(1, 350);
        View page = pointsCoinScreen();
        assertEquals("当前积分：350", text(page, R.id.tv_points));
        type(page, R.id.edit_content, "3");
        click(page, R.id.btn_ok);

        // click has idled the main looper, so the confirmation dialog is already showing here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PointsCoinDialog);
        assertEquals("3乐豆", ((TextView) dialog.findViewById(R.id.points_coin_num)).getText().toString());
        assertEquals("使用我的积分：300积分", ((TextView) dialog.findViewById(R.id.base_dialog_subtitle)).getText().toString());
        dialog.findViewById(R.id.base_dialog_right).performClick();

        // The points label changes only once the server has answered: 350 - 300 = 50.
        Await.until(() -> "当前积分：50".equals(text(page, R.id.tv_points)));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(50, user.points);
        assertEquals(3, user.coins);
    }

    @Test
    public void moreCoinsThanThePointsBuyAreRefusedBeforeSending() throws Exception {
        // 350 points buy at most floor(350 / 100) = 3 coins, so asking for 4 is refused with a
        // toast.
        gain(1, 350);
        View page = pointsCoinScreen();
        type(page, R.id.edit_content, "4");
        click(page, R.id.btn_ok);

        assertEquals("您最多可兑换3个乐豆", ShadowToast.getTextOfLatestToast());
        // No dialog and an unchanged store show the refusal happens before anything is sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(350, user.points);
        assertEquals(0, user.coins);
    }

    @Test
    public void integralAndExperienceRecords() throws Exception {
        // 24 gains of 10 give 240; exchanging 100 adds one more point record, 25 in all, while
        // experience gets only the 24 gains.
        gain(24, 10);
        exchange(100);
        RecyclerView list = recordList("integral");
        // Pages hold 20 rows, so the first load shows 20 of the 25.
        Await.until(() -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        Await.until(() -> list.getAdapter().getItemCount() == 25);
        // The cast relies on the list sitting directly inside its SmartRefreshLayout; after the
        // short last page of 5, load more is switched off.
        assertFalse(((SmartRefreshLayout) list.getParent()).isEnableLoadMore());

        RecyclerView experience = recordList("experience");
        Await.until(() -> experience.getAdapter().getItemCount() == 20);
        assertEquals("+10", ((TextView) experience.getChildAt(0).findViewById(R.id.record_value)).getText().toString());
        ((SmartRefreshLayout) experience.getParent()).autoLoadMore();
        // 24 experience rows: 20, then the 4 left.
        Await.until(() -> experience.getAdapter().getItemCount() == 24);
    }

    @Test
    public void pointsCashOutThroughBindingWeChat() throws Exception {
        // 300 points, of which 250 are cashed out at 100 points to 1 unit of money, giving 2.5.
        gain(1, 300);
        Activity screen = Robolectric.buildActivity(JiFenTiXianActivity.class, new Intent()).setup().get();
        View page = screen.getWindow().getDecorView();
        type(page, R.id.edit_jifen, "250");
        click(page, R.id.tixian_btn);

        // The screen finishes once the server accepts, so the next started screen can be read
        // after it.
        Await.until(screen::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindWxActivity.class.getName(), next.getComponent().getClassName());
        // 250 points become 2.5, passed as a float extra; the delta of 0 asks for an exact match.
        assertEquals(2.5f, next.getFloatExtra("money", 0), 0);
        assertEquals("1", next.getStringExtra("type"));
        assertEquals(50, user.points);
        // compareTo rather than equals, because BigDecimal.equals also compares scale and would
        // treat 2.5 and 2.50 as different.
        assertEquals(0, new BigDecimal("2.50").compareTo(user.cash));

        // with WeChat bound, straight to taking the cash out
        SaveCache.setOpenId("openid-1");
        // A fresh screen, built after the open id is set, so it reads the new one.
        screen = Robolectric.buildActivity(JiFenTiXianActivity.class, new Intent()).setup().get();
        type(screen.getWindow().getDecorView(), R.id.edit_jifen, "50");
        click(screen.getWindow().getDecorView(), R.id.tixian_btn);
        Await.until(screen::isFinishing);
        assertEquals(TiXianActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Cashing out the remaining 50 leaves 0.
        assertEquals(0, user.points);
    }

    @Test
    public void cashingOutMorePointsThanHeldIsRefused() throws Exception {
        // 101 is one more than the 100 held.
        gain(1, 100);
        Activity screen = Robolectric.buildActivity(JiFenTiXianActivity.class, new Intent()).setup().get();
        type(screen.getWindow().getDecorView(), R.id.edit_jifen, "101");
        click(screen.getWindow().getDecorView(), R.id.tixian_btn);

        Await.until(() -> "可提现积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and the points stay at 100.
        assertFalse(screen.isFinishing());
        assertEquals(100, user.points);
    }

    /**
     * Types points / 100 coins, so the amount should be a multiple of 100: exchange(300) types 3,
     * while exchange(250) would type 2 and spend only 200.
     */
    private void exchange(int points) throws Exception {
        View page = pointsCoinScreen();
        type(page, R.id.edit_content, String.valueOf(points / 100));
        click(page, R.id.btn_ok);
        // Confirms the dialog the OK tap opened, then waits for the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        Await.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the dialogs this exchange opened so later getLatestDialog calls don't find them.
        ShadowDialog.reset();
    }

    private static View pointsCoinScreen() throws Exception {
        View page = Robolectric.buildActivity(PointsCoinActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        // Hands back the page only once btn_ok is enabled, so callers never tap it while it is
        // still disabled.
        Await.until(() -> page.findViewById(R.id.btn_ok).isEnabled());
        return page;
    }

    private static RecyclerView recordList(String type) {
        // The type extra picks which records the same activity lists; these tests use integral and
        // experience.
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(IntegralExperienceLstActivity.class, intent).setup().get().findViewById(R.id.rcy_list);
    }

    private static View rowView(ListView list, int position) {
        // Builds a row straight from the adapter without a recycled view, so any position can be
        // read without layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) rowView(list, position).findViewById(R.id.record_title)).getText().toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Runs what the tap posted to the main looper, such as dialogs, toasts and started
        // activities; work waiting on the network still needs Await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAmountTooLongForAWholeNumberIsRefusedBeforeSending() throws Exception {
        gain(1, 350);
        View page = pointsCoinScreen();
        // 99,999,999,999 has 11 digits and is above Integer.MAX_VALUE, 2,147,483,647, yet the test
        // expects the same at-most-3 toast, no dialog and untouched points.
        type(page, R.id.edit_content, "99999999999");
        click(page, R.id.btn_ok);

        assertEquals("您最多可兑换3个乐豆", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(350, user.points);
    }
}
