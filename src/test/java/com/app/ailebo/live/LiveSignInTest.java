/*
 * Robolectric tests for the live room's sign-in. The anchor picks a sign-in kind in a dialog and
 * sets the points in a rules popup; after going live, the server holds these in room.signIn. The
 * viewer tests instead seed room.signIn directly, enter through a show_live request and sign in by
 * tapping the popup's picture. The points are then checked on the store's user. Helpers advance
 * the main looper clock, fetch the latest popup, and search a view tree by type and text, since
 * the dialog's views have no ids.
 */
package com.app.ailebo.live;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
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
import com.hyphenate.chat.ChatServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The live room's sign-in: the anchor sets it when going live; viewers sign in for points. */
public class LiveSignInTest extends AppTest {
    private Store.User anchor;
    private Store.Room room;

    @Before
    public void liveRoom() throws Exception {
        // the room's sign-in tap counts once a second on the wall clock, across screens: a tap of the
        // last test would otherwise make this test's tap a double tap
        java.lang.reflect.Field lastTap = SeeLiveActivity.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        ValueAnimator.setDurationScale(0f);
        MyApp.getInstance().initSDK();
        anchor = server.store().addUser("13700000101", "pw123456");
        room = new Store.Room();
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = "a live";
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "room" + java.util.UUID.randomUUID(); // the chat service outlives the test
        server.store().rooms.add(room);
    }

    private void logIn(Store.User user) {
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
        SaveCache.setUserId(user.id);
        SaveCache.setPhone(user.phone);
        SaveCache.setNickname(user.nickname);
        SaveCache.setLevel("1");
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper clock forward by the given number of seconds, running every task that
     * falls due within that time.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Both the sign-in rules and the more menu are popups, so the most recent one shown by the
     * application is the one just opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Searches the tree depth-first and returns the first match in child order, or null. A null
     * text matches any view of the given type. A non-null text casts the view to TextView, so the
     * type must be TextView or a subclass of it.
     */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Enters the room as the home tab does: show_live, then the screen with its answer. */
    private SeeLiveActivity enter() throws Exception {
        // The token comes from SaveCache, so callers must log in before entering.
        FormBody form = new FormBody.Builder().add("command", "show_live").add("token", SaveCache.getToken())
                .add("live_id", room.id).add("password", "").build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/apis/push.php")
                .post(form).build()).execute().body().string();
        LiveRoomInfoData data = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("row"), LiveRoomInfoData.class);
        Intent intent = new Intent().putExtra("live_id", room.id).putExtra("data", data);
        SeeLiveActivity activity = Robolectric.buildActivity(SeeLiveActivity.class, intent).setup().get();
        Await.until(() -> ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter() != null);
        return activity;
    }

    /** The anchor's room as the create-live screen opens it, once the stream reports its bitrate. */
    private AnchorLiveActivity openAnchorRoom() throws Exception {
        logIn(anchor);
        Intent intent = new Intent().putExtra("live_url", "rtmp://127.0.0.1/live/" + room.liveKey)
                .putExtra("room_id", room.hxChatroomId).putExtra("live_key", room.liveKey)
                .putExtra("update_cert", "cert").putExtra("hs", "竖屏").putExtra("roomPassword", "");
        AnchorLiveActivity activity = Robolectric.buildActivity(AnchorLiveActivity.class, intent).setup().get();
        // Each poll advances one second until the speed label shows the stream's bitrate.
        Await.until(() -> {
            advance(1);
            return !((TextView) activity.findViewById(R.id.KBns_Internet_room_speed)).getText().toString().isEmpty();
        });
        return activity;
    }

    /** Starts the live and lets its countdown run (once the server's answer started it). */
    private void goLive(AnchorLiveActivity activity) throws Exception {
        click(activity.findViewById(R.id.live_start_btn));
        Await.until(() -> {
            advance(1);
            return "直播中".equals(((TextView) activity.findViewById(R.id.live_room_state)).getText().toString());
        });
    }

    @Test
    public void theAnchorSetsAManualSignInWhenGoingLiveAndCallsIt() throws Exception {
        AnchorLiveActivity activity = openAnchorRoom();

        click(activity.findViewById(R.id.live_Signin));
        Dialog kinds = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(kinds.getWindow().getDecorView(), NumberPicker.class, null)).setValue(3);
        // The confirm button is found by its label because the dialog gives it no id.
        click(find(kinds.getWindow().getDecorView(), TextView.class, "确定"));
        View rules = latestPopup().getContentView();
        assertEquals("手动签到", ((TextView) rules.findViewById(R.id.signin_rules_type)).getText().toString());
        // the points within the range live/liveInfo gives
        assertEquals("1 - 10", ((EditText) rules.findViewById(R.id.signin_rules_amount)).getHint().toString());
        ((EditText) rules.findViewById(R.id.signin_rules_amount)).setText("5");
        click(rules.findViewById(R.id.signin_rules_ok));
        // The toast confirms the setting locally; the server's copy is only checked after going
        // live.
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());

        goLive(activity);
        // After goLive, the store's room holds the kind as "MANUAL" and the points as the string
        // "5".
        assertEquals("MANUAL", room.signIn.get("liveType"));
        assertEquals("5", room.signIn.get("liveSignAmount"));

        click(activity.findViewById(R.id.live_main_add_more));
        View more = latestPopup().getContentView();
        // A manual sign-in adds the matching entry to the more menu, and tapping it calls the
        // sign-in.
        assertEquals(View.VISIBLE, more.findViewById(R.id.live_more_shoudongqiandao).getVisibility());
        click(more.findViewById(R.id.live_more_shoudongqiandao));
        Await.until(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aViewerSignsInOnceForThePoints() throws Exception {
        room.startTime = System.currentTimeMillis();
        // The ONCE kind with 5 points is seeded straight into the store, skipping the anchor's
        // screens.
        room.signIn.put("liveType", "ONCE");
        room.signIn.put("liveSignAmount", "5");
        Store.User viewer = server.store().addUser("13700000102", "pw123456");
        logIn(viewer);
        SeeLiveActivity activity = enter();
        Await.until(() -> activity.findViewById(R.id.cl_signin_img_layout).getVisibility() == View.VISIBLE);

        // the big sign-in picture: tapping it signs in
        click(latestPopup().getContentView().findViewById(R.id.img));
        // The points are credited on the server's user, and a record titled as a live-room sign-in
        // is added.
        Await.until(() -> viewer.points == 5);
        assertEquals("直播间签到", viewer.pointRecords.get(0).get("title"));
        Await.until(() -> latestPopup().getContentView().findViewById(R.id.Tv_integral) != null);
        assertEquals("本次奖励5积分",
                ((TextView) latestPopup().getContentView().findViewById(R.id.Tv_integral)).getText().toString());

        // back in the room later: signed in already, no sign-in; a second one is refused
        SeeLiveActivity again = enter();
        Await.until(() -> again.findViewById(R.id.cl_signin_img_layout).getVisibility() == View.GONE);
        // Signing in again directly is refused with an already-signed-in message, and the points
        // stay at 5.
        FormBody form = new FormBody.Builder().add("token", SaveCache.getToken()).add("liveId", room.id).build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/app-api/liveSign")
                .post(form).build()).execute().body().string();
        assertEquals("您已签到", new Gson().fromJson(body, JsonObject.class).get("message").getAsString());
        assertEquals(5, viewer.points);
    }

    @Test
    public void aViewerSignsInWhenTheAnchorCallsAManualSignIn() throws Exception {
        room.startTime = System.currentTimeMillis();
        room.signIn.put("liveType", "MANUAL");
        room.signIn.put("liveSignAmount", "3");
        Store.User viewer = server.store().addUser("13700000102", "pw123456");
        logIn(viewer);
        SeeLiveActivity activity = enter();
        // The manual call reaches the viewer through the room's chat, so the viewer must be a
        // member before the call is sent.
        Await.until(() -> ChatServer.get().members(room.hxChatroomId).contains(viewer.phone));
        // With a manual sign-in, no picture shows until the anchor calls it.
        Await.until(() -> activity.findViewById(R.id.cl_signin_img_layout).getVisibility() == View.GONE);

        // the anchor, on the anchor's phone, calls the sign-in: the room's chat tells the viewer
        FormBody call = new FormBody.Builder().add("token", server.store().login(anchor)).add("liveKey", room.liveKey).build();
        // The response is closed without being read; only its effect on the viewer is checked.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/app-api/toSign").post(call).build()).execute().close();
        Await.until(() -> activity.findViewById(R.id.cl_signin_img_layout).getVisibility() == View.VISIBLE);
        click(latestPopup().getContentView().findViewById(R.id.img));
        // The viewer gets the 3 points set for this room.
        Await.until(() -> viewer.points == 3);
    }

    @Test
    public void theAnchorOpensTheAssistantsPageFromTheMoreMenu() throws Exception {
        AnchorLiveActivity activity = openAnchorRoom();
        goLive(activity);
        click(activity.findViewById(R.id.live_main_add_more));
        click(latestPopup().getContentView().findViewById(R.id.live_more_zllist));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zl_list).getVisibility());
        WebView page = activity.findViewById(R.id.h5_laxin_webview);
        // The page's address carries the anchor's token and the room's liveKey as query
        // parameters.
        assertEquals("https://h5.example/assistant.html?token=" + SaveCache.getToken() + "&liveKey=" + room.liveKey,
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signInPointsTooLongForAWholeNumberGetTheRange() throws Exception {
        AnchorLiveActivity activity = openAnchorRoom();
        click(activity.findViewById(R.id.live_Signin));
        Dialog kinds = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(kinds.getWindow().getDecorView(), NumberPicker.class, null)).setValue(3);
        click(find(kinds.getWindow().getDecorView(), TextView.class, "确定"));
        View rules = latestPopup().getContentView();
        ((EditText) rules.findViewById(R.id.signin_rules_amount)).setText("99999999999");
        click(rules.findViewById(R.id.signin_rules_ok));
        assertEquals("积分需在1到10之间", ShadowToast.getTextOfLatestToast());
    }
}
