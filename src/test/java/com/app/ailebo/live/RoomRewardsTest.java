/*
 * Checks a viewer's spending in a live room under Robolectric against the local backend: buying
 * gifts, recharging coins, and joining the anchor's fan club. `liveRoom` signs the viewer in once
 * through `SaveCache`, and `enter` reuses that token for show_live before building
 * `SeeLiveActivity` from its answer. `item` lays out a `RecyclerView` and finds a row by its text,
 * and `chatRow` and `fanMark` use it to read chat lines. Tests drive the screen with clicks that
 * idle the main looper, then compare what it shows with the balances and fan groups held in the
 * store.
 */
package com.app.ailebo.live;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.app.ailebo.testing.WeChat;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A viewer's rewards in a live room: gifts, recharging coins, the anchor's fan club. */
public class RoomRewardsTest extends AppTest {
    private Store.User anchor;
    private Store.User viewer;
    private Store.Room room;

    @Before
    public void liveRoom() {
        ValueAnimator.setDurationScale(0f);
        MyApp.getInstance().initSDK();
        anchor = server.store().addUser("13800000001", "pw123456");
        room = new Store.Room();
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = "a live";
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "room" + java.util.UUID.randomUUID();
        // The start time is set here, so every `enter` sees a room that has started.
        room.startTime = System.currentTimeMillis();
        server.store().rooms.add(room);
        viewer = server.store().addUser("13800000002", "pw123456");
        // The viewer is signed in for the whole test; `enter` posts show_live with this token.
        SaveCache.setToken(server.store().login(viewer));
        SaveCache.setIsLogin(true);
        SaveCache.setUserId(viewer.id);
        SaveCache.setPhone(viewer.phone);
        SaveCache.setNickname(viewer.nickname);
        SaveCache.setLevel("1");
    }

    /** Enters the room as the home tab does: show_live, then the screen with its answer. */
    private SeeLiveActivity enter() throws Exception {
        // The same entry path as the home tab: show_live's `row` becomes the intent's `data`
        // extra.
        FormBody form = new FormBody.Builder().add("command", "show_live").add("token", SaveCache.getToken())
                .add("live_id", room.id).add("password", "").build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/apis/push.php")
                .post(form).build()).execute().body().string();
        LiveRoomInfoData data = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("row"), LiveRoomInfoData.class);
        Intent intent = new Intent().putExtra("live_id", room.id).putExtra("data", data);
        SeeLiveActivity activity = Robolectric.buildActivity(SeeLiveActivity.class, intent).setup().get();
        // The chat list's adapter marks the screen as set up.
        Await.until(() -> ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter() != null);
        return activity;
    }

    private static void click(SeeLiveActivity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SeeLiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shown(SeeLiveActivity activity, int id) {
        // Checks only the view's own visibility flag.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The row of a grid or list whose view of the id shows the text, once laid out. */
    private static View item(RecyclerView list, int id, String text) {
        // Exact specs give the grid a definite 1000×2000 area, so laying it out creates the rows
        // that fit. The match is by `contains`, so the first row containing the text wins. It
        // returns null when no row matches, which is why callers wait on it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), id).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View chatRow(SeeLiveActivity activity, int list, String text) {
        return item(activity.findViewById(list), R.id.name, text);
    }

    /** Whether a chat row shows the fan mark (the crown after the level badge). */
    private static boolean fanMark(View row) {
        // The cast expects the name line to be styled text; any `ImageSpan` overlapping characters
        // 2 to 3 counts as the mark.
        Spanned line = (Spanned) ((TextView) row.findViewById(R.id.name)).getText();
        return line.getSpans(2, 3, ImageSpan.class).length > 0;
    }

    @Test
    public void aGiftCostsItsPriceGoesToTheAnchorAndShowsInTheRoom() throws Exception {
        // With 25 coins, the gift named 玫瑰 at 10 is affordable and 跑车 is not.
        viewer.coins = 25;
        SeeLiveActivity activity = enter();
        click(activity, R.id.gift_btn);
        // The balance fetched for the gift panel shows as a whole number here.
        Await.until(() -> "25乐豆".equals(text(activity, R.id.user_coin_cnt_val)));
        RecyclerView gifts = activity.findViewById(R.id.present_view);
        Await.until(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 4);
        // `item` finds the gift by name, then reads its price from the same row.
        assertEquals("10", text(item(gifts, R.id.present_name, "玫瑰"), R.id.present_coin));

        click(item(gifts, R.id.present_name, "玫瑰"));
        click(activity, R.id.present_give_btn);
        // After giving, the balance is 25 − 10 = 15 and shows with two decimals; the anchor gets
        // the full 10.
        Await.until(() -> "15.00乐豆".equals(text(activity, R.id.user_coin_cnt_val)));
        assertEquals(15, viewer.coins);
        assertEquals(10, anchor.coins);
        Await.until(() -> chatRow(activity, R.id.listview_xitong, "送给主播 玫瑰") != null);
        assertTrue(shown(activity, R.id.iv_gift_big));
        ViewGroup lane = activity.findViewById(R.id.ll_gift_container);
        // The gift lane's first child is the animation row for this gift.
        assertEquals("送出 玫瑰", text(lane.getChildAt(0), R.id.gift_anim_gift));

        // a gift dearer than the balance: the recharge pop-up, nothing sent; it leads to the recharge panel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second gift needs more than the 15 coins left, so the recharge pop-up shows instead.
        click(item(gifts, R.id.present_name, "跑车"));
        click(activity, R.id.present_give_btn);
        assertTrue(shown(activity, R.id.to_charge_pop_layout));
        click(activity, R.id.charge_pop_pay);
        // The pop-up's pay button swaps the gift panel for the recharge panel.
        assertTrue(shown(activity, R.id.coin_parent) && shown(activity, R.id.coin_layout));
        assertFalse(shown(activity, R.id.present_layout));
        assertEquals(15, viewer.coins);
    }

    @Test
    public void aRechargeIsHandedToWeChatUnpaidWhilePointsBuyCoins() throws Exception {
        // The stubbed WeChat is installed before the screen opens, so pay requests can be taken
        // from it.
        WeChat.install();
        viewer.coins = 5;
        viewer.points = 300;
        SeeLiveActivity activity = enter();
        click(activity, R.id.gift_btn);
        click(activity, R.id.present_to_coin_template);
        Await.until(() -> "5乐豆".equals(text(activity, R.id.coin_total_val)));
        RecyclerView templates = activity.findViewById(R.id.coin_template_view);
        // Six recharge options are expected in the list.
        Await.until(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 6);

        click(item(templates, R.id.coin_template_cnt, "300"));
        assertTrue(shown(activity, R.id.coin_confirm_layout));
        // The 300-coin option is priced at 30.
        assertEquals("30", text(activity, R.id.coin_confirm_rmb_val));
        click(activity, R.id.coin_confirm_button);
        // A one-slot array lets the lambda hand back the request it took.
        PayReq[] request = new PayReq[1];
        Await.until(() -> (request[0] = WeChat.takePayRequest()) != null);
        // The prepay order is made with the store's merchant id.
        assertEquals(server.store().weChatMerchantId, request[0].partnerId);
        assertTrue(request[0].prepayId.startsWith("wx"));
        assertFalse(shown(activity, R.id.coin_parent));
        // The request went to WeChat but was never paid, so the balance doesn't change.
        assertEquals(5, viewer.coins);

        // 300 points buy up to 3 coins; 2 are bought
        click(activity, R.id.gift_btn);
        click(activity, R.id.present_to_coin_template);
        EditText amount = activity.findViewById(R.id.edit_content);
        // The hint caps the exchange at 300 points / 100 = 3 coins.
        Await.until(() -> "最多可兑换3乐豆".equals(String.valueOf(amount.getHint())));
        click(activity, R.id.tv_coin_input);
        amount.setText("2");
        click(activity, R.id.btn_ok);
        // Exchanging asks for confirmation in a dialog; its right button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.base_dialog_right));
        // Two coins cost 200 points: 5 + 2 = 7 coins and 300 − 200 = 100 points.
        Await.until(() -> "7乐豆".equals(text(activity, R.id.coin_total_val)));
        assertEquals(7, viewer.coins);
        assertEquals(100, viewer.points);
    }

    @Test
    public void joiningTheFanClubCostsCoinsAndMarksTheMembersLines() throws Exception {
        // Fifteen coins is below the 20-coin joining price shown on the button.
        viewer.coins = 15;
        SeeLiveActivity activity = enter();
        click(activity, R.id.fan_linear);
        Await.until(() -> shown(activity, R.id.fan_layout_bottom));
        assertEquals(anchor.nickname + "的粉丝团· 0人", text(activity, R.id.fan_txt_anchor));
        assertEquals("加入粉丝团  (20乐豆)", text(activity, R.id.fan_btn_join));

        // too few coins: refused, the recharge pop-up opens
        click(activity, R.id.fan_btn_join);
        Await.until(() -> shown(activity, R.id.to_charge_pop_layout));
        // A refused join records no fan group.
        assertTrue(server.store().fanGroups.isEmpty());
        click(activity, R.id.charge_pop_cancel);

        // Raising the balance while the panel is open is enough for a second press to succeed.
        viewer.coins = 25;
        click(activity, R.id.fan_btn_join);
        Await.until(() -> !shown(activity, R.id.fan_layout_bottom));
        // Fan groups are stored as "viewerId>anchorId"; the 20 coins move from viewer to anchor.
        assertTrue(server.store().fanGroups.contains(viewer.id + ">" + anchor.id));
        assertEquals(5, viewer.coins);
        assertEquals(20, anchor.coins);
        Await.until(() -> chatRow(activity, R.id.listview_xitong, "加入了主播的粉丝团") != null);

        click(activity, R.id.live_main_edit);
        ((EditText) activity.findViewById(R.id.edit_text)).setText("fan here");
        click(activity, R.id.btn_send);
        Await.until(() -> chatRow(activity, R.id.listview, "fan here") != null);
        // The viewer's own chat line carries the fan mark once they have joined.
        assertTrue(fanMark(chatRow(activity, R.id.listview, "fan here")));

        // back in the room later, the server tells the screen the viewer is a member: the joined badge
        SeeLiveActivity again = enter();
        // The joined badge is recognised by the drawable its background was created from.
        Await.until(() -> shadowOf(again.findViewById(R.id.Im_fan_linear).getBackground()).getCreatedFromResId() == R.drawable.fensi_jairu_new);
    }
}
