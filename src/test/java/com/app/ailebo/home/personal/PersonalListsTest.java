/*
 * Covers four screens of the me tab, each for a user logged in by the @Before method. The invite
 * code screen is driven through empty, unknown, own and valid codes, and a user who already has an
 * inviter is refused. The live record, coupon and happy egg tests seed the store with add(0, ...),
 * so the last item written is listed first. They then check paging, the per-state tab counts and
 * lists, and that claiming an egg shows a popup whose QR code holds the egg's code. Fragments are
 * found by their type or flag field rather than by position.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.base.view.tablayout.SlidingTabLayout;
import com.app.ailebo.home.personal.view.activity.HappyEggsActivity;
import com.app.ailebo.home.personal.view.activity.LiveListActivity;
import com.app.ailebo.home.personal.view.activity.MyCouponsActivity;
import com.app.ailebo.home.personal.view.activity.YaoQingMaActivity;
import com.app.ailebo.home.personal.view.fragment.HappyEggsListFragment;
import com.app.ailebo.home.personal.view.fragment.MyCouponsListFragment;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

/** The me tab's lists: the invite code, live records, coupons and happy eggs. */
public class PersonalListsTest extends AppTest {
    private Store.User user;

    @Before
    public void logIn() {
        user = server.store().addUser("13800000012", "pw123456");
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
    }

    @Test
    public void anInviteCodeIsFilledInOnceAndOnlyAnotherUsersKnownCode() throws Exception {
        Store.User inviter = server.store().addUser("13800000013", "pw123456");
        Activity screen = Robolectric.buildActivity(YaoQingMaActivity.class, new Intent()).setup().get();
        View page = screen.getWindow().getDecorView();

        // With the field still empty, the click is expected to produce only a prompt toast.
        click(page, R.id.lingqu_btn);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        type(page, R.id.yaoqingma_edit, "YQ999");
        click(page, R.id.lingqu_btn);
        Await.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.yaoqingma_edit, user.inviteCode);
        click(page, R.id.lingqu_btn);
        Await.until(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused code may set the inviter. The store field stays null until a valid code
        // from another user is accepted.
        assertNull(user.invitedBy);

        type(page, R.id.yaoqingma_edit, inviter.inviteCode);
        click(page, R.id.lingqu_btn);
        // A successful claim closes the screen, so finishing marks the request as done before the
        // toast and the stored inviter are checked.
        Await.until(screen::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(inviter.id, user.invitedBy);
    }

    @Test
    public void aSecondUseOfTheSameInviteCodeIsRefused() throws Exception {
        Store.User inviter = server.store().addUser("13800000013", "pw123456");
        // Giving the user an inviter up front makes even a valid code a second use. The screen
        // stays open and only shows a toast.
        user.invitedBy = inviter.id;
        Activity screen = Robolectric.buildActivity(YaoQingMaActivity.class, new Intent()).setup().get();
        View page = screen.getWindow().getDecorView();
        type(page, R.id.yaoqingma_edit, inviter.inviteCode);
        click(page, R.id.lingqu_btn);
        Await.until(() -> "您已填写过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void liveRecordsLoadAPageAndThenMore() throws Exception {
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("title_name", "第" + i + "场直播");
            record.put("cover_url", "");
            record.put("start_time", "2024-05-01 20:00");
            record.put("play_time", "01:30:00");
            record.put("pcount", String.valueOf(i * 10));
            // Inserting at index 0 puts record 25 first. Its pcount of 25 * 10 = 250 is the viewer
            // count the first row shows.
            user.liveRecords.add(0, record);
        }
        View page = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        assertEquals("直播记录", text(page, R.id.tv_title));
        RecyclerView list = page.findViewById(R.id.rcy_list);
        // Only 20 of the 25 records arrive on the first load, and the load more below must bring
        // the other 5.
        Await.until(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("第25场直播", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("直播时长 01:30:00    观看 250人", text(list.getChildAt(0), R.id.tv_info));

        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        Await.until(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void couponsShowByStateWithEachStatesCountOnItsTab() throws Exception {
        // States "1", "2" and "3" hold 2, 1 and 3 coupons, the counts the three tab titles show.
        // Each insert at index 0 makes the last coupon of a state its first row.
        coupon("1", "满100减10");
        coupon("1", "满50减5");
        coupon("2", "满200减30");
        coupon("3", "满20减2");
        coupon("3", "满30减3");
        coupon("3", "满40减4");
        AppCompatActivity screen = Robolectric.buildActivity(MyCouponsActivity.class,
                new Intent().putExtra("user_id", user.id).putExtra("type", "1")).setup().get();
        CommonTabLayout tabs = screen.findViewById(R.id.home_tab_layout);
        Await.until(() -> "未使用（2）".equals(tabs.getTitleView(0).getText().toString()));
        assertEquals("已使用（1）", tabs.getTitleView(1).getText().toString());
        assertEquals("已过期（3）", tabs.getTitleView(2).getText().toString());
        RecyclerView unused = couponList(screen, "1");
        Await.until(() -> unused.getAdapter().getItemCount() == 2);
        assertEquals("满50减5", text(unused.getChildAt(0), R.id.tv_name));

        // Selecting the third tab and idling the looper lets its fragment be created before
        // couponList looks for the type "3" list.
        tabs.getTitleView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView expired = couponList(screen, "3");
        Await.until(() -> expired.getAdapter().getItemCount() == 3);
        assertEquals("满40减4", text(expired.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void happyEggsListByStateAndAClaimShowsItsCodeAsAQrCode() throws Exception {
        egg("0", "A100", "电影票");
        egg("1", "A101", "咖啡券");
        egg("0", "A102", "乐豆礼包");
        AppCompatActivity screen = Robolectric.buildActivity(HappyEggsActivity.class, new Intent()).setup().get();
        // The first tab's list is expected to hold all three eggs, whatever their flag.
        RecyclerView all = eggList(screen, "");
        Await.until(() -> all.getAdapter().getItemCount() == 3);

        SlidingTabLayout tabs = screen.findViewById(R.id.video_tabs);
        tabs.getTitleView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Flag "0" matches two eggs. A102, written last at index 0, leads that list with a claim
        // button.
        RecyclerView unclaimed = eggList(screen, "0");
        Await.until(() -> unclaimed.getAdapter().getItemCount() == 2);
        View row = unclaimed.getChildAt(0);
        assertEquals("乐豆礼包", text(row, R.id.name));
        assertEquals("立即领取", text(row, R.id.click));

        row.findViewById(R.id.click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The QR image is read back from the popup's ImageView as a bitmap and decoded. Its text
        // must end with the claimed egg's code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) pop.getContentView().findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        assertEquals("http://shoptest.example/#/gift?goodsCard=A102", decode(qr));
    }

    /**
     * coupon gives every coupon the same amounts and end date, so only the state and the name tell
     * the rows apart. add(0, ...) reverses the order of writing.
     */
    private void coupon(String state, String name) {
        Store.Coupon coupon = new Store.Coupon();
        coupon.id = server.store().newId();
        coupon.userId = user.id;
        coupon.name = name;
        coupon.amount = new java.math.BigDecimal("10");
        coupon.fullAmount = new java.math.BigDecimal("100");
        coupon.state = state;
        coupon.endTime = "2030-12-31";
        server.store().coupons.add(0, coupon);
    }

    /**
     * egg builds one map per call, varying only flag, code and name. add(0, ...) puts the newest
     * egg first.
     */
    private void egg(String flag, String code, String name) {
        Map<String, Object> egg = new LinkedHashMap<>();
        egg.put("flag", flag);
        egg.put("code", code);
        egg.put("name", name);
        egg.put("count", "1");
        egg.put("unit", "张");
        egg.put("change_time", "2024-05-01 10:00");
        egg.put("applytime", "2024-05-02 10:00");
        user.happyEggs.add(0, egg);
    }

    /**
     * couponList scans the attached fragments for the coupons fragment whose type matches. It
     * throws an AssertionError if that tab's fragment has not been created yet.
     */
    private static RecyclerView couponList(AppCompatActivity screen, String type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCouponsListFragment && type.equals(((MyCouponsListFragment) fragment).type)) {
                return fragment.getView().findViewById(R.id.rcy_list);
            }
        }
        throw new AssertionError("no coupon list of type " + type);
    }

    private static RecyclerView eggList(AppCompatActivity screen, String flag) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HappyEggsListFragment && flag.equals(((HappyEggsListFragment) fragment).custom_id)) {
                return fragment.getView().findViewById(R.id.rcy_video);
            }
        }
        throw new AssertionError("no happy-eggs list of flag " + flag);
    }

    /**
     * decode copies the bitmap's ARGB pixels row by row into one int array of width * height and
     * feeds them to ZXing as a luminance source. It returns the decoded text, and QRCodeReader
     * throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * type sets the text directly, with no key events or focus change.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /**
     * click idles the main looper after the tap, so toasts and posted work from the click handler
     * are in place before the next check.
     */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
