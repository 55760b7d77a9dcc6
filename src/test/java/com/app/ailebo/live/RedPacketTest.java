/*
 * Checks red packets end to end under Robolectric: the anchor's screen sends them, and the
 * viewer's screen grabs their shares. A local backend (`server.store()`) and the chat service
 * (`ChatServer`) sit behind the screens. `liveRoom` makes a fresh room for each test. Packets
 * reach the backend either through `AnchorLiveActivity`'s send form or directly through
 * `anchorGives`, and `viewerEnters` opens `SeeLiveActivity` the way the home tab does. Each screen
 * needs `signIn` run for its user before it is built, and the tests move the simulated clock only
 * through `advance` and `click`. Assertions look both at what the screens show and at the store's
 * packets and coin balances.
 */
package com.app.ailebo.live;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.AnchorLiveActivity;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import backend.RedPacketCommands;
import backend.Store;
import com.hyphenate.chat.ChatServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets in the live rooms: the anchor sends one, viewers grab its shares. */
public class RedPacketTest extends AppTest {
    /**
     * These are the store's own objects, which the backend charges and credits, so tests set and
     * read their coins directly.
     */
    private Store.User anchor;
    private Store.User viewer;
    private Store.Room room;

    @Before
    public void liveRoom() {
        // the rooms animate hearts all the time: with animations off, moving the clock draws no frames
        ValueAnimator.setDurationScale(0f);
        MyApp.getInstance().initSDK();
        // numbers no other test signs in to the chat with: the chat service outlives a test and
        // keeps each account's first password
        anchor = server.store().addUser("13900000101", "pw123456");
        viewer = server.store().addUser("13900000102", "pw123456");
        room = new Store.Room();
        // The live key is derived from the room id; `anchorLive` builds the stream URL from it.
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = "a live";
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "room" + java.util.UUID.randomUUID(); // the chat service outlives the test
        // Only once the room is in the store can show_live and the packet commands find it.
        server.store().rooms.add(room);
    }

    /**
     * Reads the backend's packets for this room's chat id, so tests can check shares and opening
     * times without going through the UI.
     */
    private java.util.List<RedPacketCommands.Packet> packets() {
        return RedPacketCommands.of(server.store()).packets(room.hxChatroomId);
    }

    /**
     * Writes the user's token and profile into `SaveCache`, so the next screen built acts as that
     * user; the level is always "1".
     */
    private static void signIn(Store.User user, String token) {
        SaveCache.setToken(token);
        SaveCache.setIsLogin(true);
        SaveCache.setUserId(user.id);
        SaveCache.setPhone(user.phone);
        SaveCache.setNickname(user.nickname);
        SaveCache.setLevel("1");
    }

    /**
     * A blocking OkHttp call on the test thread: it returns the raw body and runs none of the main
     * looper's work.
     */
    private String post(String path, FormBody form) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/" + path)
                .post(form).build()).execute().body().string();
    }

    /** The anchor, on another device, sends a packet into the room. */
    private void anchorGives(int count, int coins, int multiple, int minute) throws Exception {
        // Tops up the balance by exactly the packet's total first, so the give call can be paid
        // whatever balance the test set. The call uses its own login token, so `SaveCache` and any
        // signed-in viewer are left untouched. Here `minute` is the delay before opening and
        // `multiple` is passed as `multipleFlag`.
        anchor.coins += coins;
        post("reward-api/redPacket/give", new FormBody.Builder().add("token", server.store().login(anchor))
                .add("chatroomId", room.hxChatroomId).add("minute", String.valueOf(minute)).add("multipleFlag", String.valueOf(multiple))
                .add("count", String.valueOf(count)).add("consumeCnt", String.valueOf(coins)).build());
    }

    /** The anchor's room, opened as the create-live screen opens it, live after its countdown. */
    private AnchorLiveActivity anchorLive() throws Exception {
        // A fresh token for the anchor each time the room is opened.
        signIn(anchor, server.store().login(anchor));
        Intent intent = new Intent().putExtra("live_url", "rtmp://127.0.0.1/live/" + room.liveKey)
                .putExtra("room_id", room.hxChatroomId).putExtra("live_key", room.liveKey)
                .putExtra("update_cert", "cert").putExtra("hs", "竖屏").putExtra("roomPassword", "");
        // `setup()` runs the activity through create, start and resume before the extras above are
        // used.
        AnchorLiveActivity activity = Robolectric.buildActivity(AnchorLiveActivity.class, intent).setup().get();
        // Moves the clock one second at a time until the speed label has text, and only then
        // presses start.
        Await.until(() -> {
            advance(1);
            return !text(activity, R.id.KBns_Internet_room_speed).isEmpty();
        });
        click(activity.findViewById(R.id.live_start_btn));
        // the countdown starts once livestart has answered; the room joins the chat when it ends
        Await.until(() -> shown(activity, R.id.live_countdown_view));
        // Runs the countdown out, after which the room is expected to join the chat.
        advance(4);
        // Until the anchor is a chat member, the room's packet notices can't reach this screen.
        Await.until(() -> ChatServer.get().members(room.hxChatroomId).contains(anchor.phone));
        return activity;
    }

    /** A viewer enters the room as the home tab does: show_live, then the screen with its answer. */
    private SeeLiveActivity viewerEnters() throws Exception {
        // The start time is set on entry, so it is fresh for show_live.
        room.startTime = System.currentTimeMillis();
        // This runs after any `anchorGives`, which used its own token, so the viewer is the one
        // signed in here.
        signIn(viewer, server.store().login(viewer));
        String body = post("apis/push.php", new FormBody.Builder().add("command", "show_live")
                .add("token", SaveCache.getToken()).add("live_id", room.id).add("password", "").build());
        // Only the `row` member of the show_live answer is parsed; it becomes the intent's `data`
        // extra.
        LiveRoomInfoData data = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("row"), LiveRoomInfoData.class);
        Intent intent = new Intent().putExtra("live_id", room.id).putExtra("data", data);
        SeeLiveActivity activity = Robolectric.buildActivity(SeeLiveActivity.class, intent).setup().get();
        // The chat list gets its adapter during screen setup, so waiting for it means the screen
        // is ready.
        Await.until(() -> ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter() != null);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int seconds) {
        // Runs every task falling due within the span, in order, just as that much real time
        // would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean shown(Activity activity, int id) {
        // Checks only the view's own visibility; a hidden parent doesn't make this false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The takers' list as it shows, one "name:coins" line a row. */
    private static String takers(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.redpacket_take_list_rc);
        // Without a measure and a layout the `RecyclerView` has no children; only rows that fit in
        // 1000×2000 are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.redpacket_take_name)).getText()).append(':')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.redpacket_take_coin)).getText()).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void theAnchorSendsAPacketThatOpensInFiveMinutes() throws Exception {
        // The balance is set before the room opens, so the send form's balance line can be
        // checked.
        anchor.coins = 500;
        AnchorLiveActivity activity = anchorLive();
        click(activity.findViewById(R.id.redpacket_tosend));
        Await.until(() -> shown(activity, R.id.ccc2));
        assertEquals("余额:500乐豆", text(activity, R.id.redpacket_template_user_coin));
        type(activity, R.id.hbEt, "300");
        type(activity, R.id.hbEt2, "3");
        // The delay choice that, by the asserts below, makes the packet open five minutes after
        // sending.
        click(activity.findViewById(R.id.redpacket_template_typetext12));
        click(activity.findViewById(R.id.repacket_template_send_img));

        // The charge is 500 − 300 = 200 left.
        Await.until(() -> anchor.coins == 200);
        RedPacketCommands.Packet sent = packets().get(0);
        // The total is split evenly: 300 over 3 shares is 100 each.
        assertEquals("[100, 100, 100]", sent.shares.toString());
        // The opening time, in minutes from now and rounded, must be 5.
        assertEquals(5, Math.round((sent.beginMillis - System.currentTimeMillis()) / 60000.0));
        // the room hears of it: its packet icon counts down to the opening
        Await.until(() -> shown(activity, R.id.red_packet_img_layout) && shown(activity, R.id.red_packet_leftTimer));
        // The countdown reads 04:xx or 05:xx, since some seconds may have passed since sending.
        assertTrue(text(activity, R.id.red_packet_leftTimer).matches("0[45]:\\d\\d"));
        // the sent list
        Await.until(() -> shown(activity, R.id.cl_send_packet) && "1".equals(text(activity, R.id.btn_send_packet)));
        click(activity.findViewById(R.id.cl_send_packet));
        Await.until(() -> shown(activity, R.id.cl_send_packet_list));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_send_packet_list)).getAdapter().getItemCount());
    }

    @Test
    public void moreThanTheBalanceIsRefusedBeforeSending() throws Exception {
        anchor.coins = 50;
        AnchorLiveActivity activity = anchorLive();
        click(activity.findViewById(R.id.redpacket_tosend));
        Await.until(() -> shown(activity, R.id.ccc2));
        type(activity, R.id.hbEt, "100");
        type(activity, R.id.hbEt2, "2");
        click(activity.findViewById(R.id.repacket_template_send_img));

        // The recharge pop-up shows right after the click, with no wait: the balance check runs
        // before any call.
        assertTrue(shown(activity, R.id.to_charge_pop_layout));
        // A second of clock gives any posted request time to run, so the unchanged balance and
        // empty list below mean something.
        advance(1);
        assertEquals(50, anchor.coins);
        assertTrue(packets().isEmpty());
    }

    @Test
    public void aViewerGrabsAShareSeesWhoTookHowMuchAndWaitsForTheNext() throws Exception {
        // Two packets: 100 coins in 2 shares opening now, and 200 coins in 4 shares opening in 5
        // minutes. Neither has the multiple flag.
        anchorGives(2, 100, 0, 0);
        anchorGives(4, 200, 0, 5);
        SeeLiveActivity activity = viewerEnters();
        Await.until(() -> shown(activity, R.id.red_packet_img_layout) && "2".equals(text(activity, R.id.red_packet_cnt_btn)));
        click(activity.findViewById(R.id.red_packet_img_layout));
        assertEquals(anchor.nickname, text(activity, R.id.redpacket_username_val));
        // The packet opening now is the one shown first.
        assertEquals("100", text(activity, R.id.redpacket_coin_val));
        assertTrue(shown(activity, R.id.redpacket_progress_icon));

        click(activity.findViewById(R.id.redpacket_progress_icon));
        // One share is 100 / 2 = 50 coins, credited to the viewer.
        Await.until(() -> viewer.coins == 50 && shown(activity, R.id.redpacket_take_yes_layout));
        // On this screen the amount shows with one decimal place.
        assertEquals("已抢到50.0乐豆", text(activity, R.id.redpacket_yes_coin_val));
        click(activity.findViewById(R.id.redpacket_take_yes_shouqi));
        Await.until(() -> shown(activity, R.id.redpacket_take_list_layout));
        assertEquals(viewer.nickname + ":50\n", takers(activity));

        // the packet that opens in 5 minutes: its countdown, then its ring filling until it can be taken
        assertEquals("1", text(activity, R.id.red_packet_cnt_btn));
        assertTrue(shown(activity, R.id.red_packet_leftTimer) && text(activity, R.id.red_packet_leftTimer).matches("0[45]:\\d\\d"));
        click(activity.findViewById(R.id.red_packet_img_layout));
        assertEquals("200", text(activity, R.id.redpacket_coin_val));
        // Before it opens, the ring shows the countdown instead of the grab icon.
        assertTrue(shown(activity, R.id.redpacket_progress) && text(activity, R.id.redpacket_progress).matches("0[45]:\\d\\d"));
        assertFalse(shown(activity, R.id.redpacket_progress_icon));
        advance(6 * 60); // the ring ticks a second after each tick has run: a little more than 5 minutes
        assertTrue(shown(activity, R.id.redpacket_progress_icon));
        assertFalse(shown(activity, R.id.redpacket_progress));
    }

    @Test
    public void aSecondGrabOfTheSamePacketGetsNothing() throws Exception {
        // a packet taken more than once stays in the room's list after a grab
        anchorGives(2, 100, 1, 0);
        SeeLiveActivity activity = viewerEnters();
        Await.until(() -> shown(activity, R.id.red_packet_img_layout));
        click(activity.findViewById(R.id.red_packet_img_layout));
        click(activity.findViewById(R.id.redpacket_progress_icon));
        Await.until(() -> viewer.coins == 50);

        // The second grab still shows the result layout, but no coins move.
        click(activity.findViewById(R.id.redpacket_progress_icon));
        Await.until(() -> shown(activity, R.id.redpacket_take_yes_layout));
        assertEquals(50, viewer.coins);
        // One of the two 50-coin shares is left, and the viewer is its only taker.
        assertEquals("[50]", packets().get(0).shares.toString());
        assertEquals(1, packets().get(0).takers.size());
    }

    @Test
    public void anAmountThatIsNoWholeNumberIsRefusedBeforeSending() throws Exception {
        anchor.coins = 500;
        AnchorLiveActivity activity = anchorLive();
        click(activity.findViewById(R.id.redpacket_tosend));
        Await.until(() -> shown(activity, R.id.ccc2));
        // An amount with a fraction must be refused on the device, with a toast.
        type(activity, R.id.hbEt, "10.5");
        type(activity, R.id.hbEt2, "2");
        click(activity.findViewById(R.id.repacket_template_send_img));

        assertEquals("红包金额为整数1-1000000乐豆！", ShadowToast.getTextOfLatestToast());
        // As in the balance test, a second passes so a request wrongly sent would show in the
        // balance and the packet list.
        advance(1);
        assertEquals(500, anchor.coins);
        assertTrue(packets().isEmpty());
    }

    @Test
    public void aPacketThatOpensAfterTheHourCountsDownToIt() throws Exception {
        // The default zone is saved to restore in `finally`, since the default is shared by every
        // later test.
        TimeZone zone = TimeZone.getDefault();
        // a clock (the app's and the server's) that reads 56 minutes past: the packet opens in the next hour
        int minute = (int) (System.currentTimeMillis() / 60000 % 60);
        // The offset makes local time read minute 56. For example, at 10:20 UTC, minute is 20, the
        // offset is (56 − 20 + 60) % 60 = 36, so the clock reads 10:56 and a five-minute packet
        // opens at 11:01. At minute 57 the offset is 59, giving 56 past the next hour.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT+00:%02d", (56 - minute + 60) % 60)));
        try {
            anchor.coins = 500;
            AnchorLiveActivity activity = anchorLive();
            click(activity.findViewById(R.id.redpacket_tosend));
            Await.until(() -> shown(activity, R.id.ccc2));
            type(activity, R.id.hbEt, "300");
            type(activity, R.id.hbEt2, "3");
            click(activity.findViewById(R.id.redpacket_template_typetext12));
            click(activity.findViewById(R.id.repacket_template_send_img));

            Await.until(() -> shown(activity, R.id.red_packet_img_layout) && shown(activity, R.id.red_packet_leftTimer));
            // Across the hour the countdown must still read about five minutes, not a wrapped
            // value.
            assertTrue(text(activity, R.id.red_packet_leftTimer).matches("0[45]:\\d\\d"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
