/*
 * Checks what a viewer does in a live room under Robolectric, on a `SeeLiveActivity` built from
 * the room that show_live returned. The backend store and the chat service stand behind the
 * screen. `liveRoom` creates the room, signs the viewer in to `SaveCache`, and logs the chat
 * client in as the viewer. Each `enter` then keeps its activity controller in `screen`, so a test
 * can destroy the activity itself. Other users' messages are injected with `ChatServer.sendText`,
 * using `line` to build the JSON chat lines the screen parses. Results are read from the chat
 * lists through `rows`, from toasts and popups, and from the store.
 */
package com.app.ailebo.live;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatServer;
import com.hyphenate.chat.EMClient;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a live room, opened as the home tab opens it: with the room show_live gave. */
public class SeeLiveTest extends AppTest {
    private Store.User anchor;
    private Store.User viewer;
    private Store.Room room;
    /**
     * Set by each `enter`, so it always holds the latest screen opened.
     */
    private ActivityController<SeeLiveActivity> screen;

    @Before
    public void liveRoom() {
        // the rooms animate hearts all the time: with animations off (the system setting), moving
        // the clock doesn't draw frame after frame
        ValueAnimator.setDurationScale(0f);
        MyApp.getInstance().initSDK();
        anchor = server.store().addUser("13800000001", "pw123456");
        room = new Store.Room();
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = "a live";
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "room" + java.util.UUID.randomUUID(); // the chat service outlives the test
        room.startTime = System.currentTimeMillis();
        server.store().rooms.add(room);
        viewer = server.store().addUser("13800000002", "pw123456");
        SaveCache.setToken(server.store().login(viewer));
        SaveCache.setIsLogin(true);
        SaveCache.setUserId(viewer.id);
        SaveCache.setPhone(viewer.phone);
        SaveCache.setNickname(viewer.nickname);
        SaveCache.setLevel("1");
        // the login screen signed the viewer in to the chat service (UserModel), whoever was before
        EMClient.getInstance().login(viewer.phone, "123456", new EMCallBack() {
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
    }

    /** Enters the room as the home tab does: show_live, then the screen with its answer. */
    private SeeLiveActivity enter() throws Exception {
        FormBody form = new FormBody.Builder().add("command", "show_live").add("token", SaveCache.getToken())
                .add("live_id", room.id).add("password", "").build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/apis/push.php")
                .post(form).build()).execute().body().string();
        LiveRoomInfoData data = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("row"), LiveRoomInfoData.class);
        Intent intent = new Intent().putExtra("live_id", room.id).putExtra("data", data);
        screen = Robolectric.buildActivity(SeeLiveActivity.class, intent).setup();
        SeeLiveActivity activity = screen.get();
        Await.until(() -> ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter() != null);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(SeeLiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // The popup most recently shown by the application: the share menu, the report list or the
        // leave prompt.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts of a chat list's rows, as they show. */
    private static String rows(SeeLiveActivity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // Measuring with (0, 0) and laying out at 1000×2000 makes the list create the rows that
        // fit; only those rows are read.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.append(((TextView) view.getChildAt(i).findViewById(R.id.name)).getText()).append('\n');
        }
        return texts.toString();
    }

    private String line(Store.User from, String type, String msg) {
        // A `LinkedHashMap` keeps the keys in insertion order in the JSON. The level is always
        // "1", the sender is never the host, and the sender is never a fan.
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("nickname", from.nickname);
        line.put("level", "1");
        line.put("msg", msg);
        line.put("isHost", 0);
        line.put("type", type);
        line.put("user_id", from.id);
        line.put("fanFlag", "0");
        return new Gson().toJson(line);
    }

    @Test
    public void theViewerWatchesTheStreamUntilTheLiveEnds() throws Exception {
        SeeLiveActivity activity = enter();
        PLVideoView player = activity.findViewById(R.id.PLVideoTextureView);
        // The player is given the room's HLS address on the backend, derived from its live key.
        assertEquals(server.baseUrl() + "/live/" + room.liveKey + ".m3u8", player.getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals(anchor.nickname, text(activity, R.id.live_main_user_name));
        // Entering records the viewer among the room's viewers on the server.
        assertTrue(room.viewers.contains(viewer.id));
        // Five seconds let the screen's periodic refresh fetch the audience count.
        advance(5);
        Await.until(() -> "1".equals(text(activity, R.id.live_main_guanzhong_count)));

        // Once a stop time is set, the next refresh reports the live as ended.
        room.stopTime = System.currentTimeMillis();
        advance(5);
        Await.until(() -> "直播已结束!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theViewerChatsAndSeesOthersMessagesAndQuickReplies() throws Exception {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("msgTemplateId", "t1");
        reply.put("content", "主播好棒");
        // Quick replies come from the room's templates; each has an id and its content.
        room.templates.add(reply);
        SeeLiveActivity activity = enter();
        Store.User other = server.store().addUser("13800000003", "pw123456");

        // Sent as another user, a type "1" chat line should appear in the main chat list.
        ChatServer.get().sendText(other.phone, room.hxChatroomId, line(other, "1", "hello everyone"));
        Await.until(() -> rows(activity, R.id.listview).contains("hello everyone"));

        click(activity.findViewById(R.id.live_main_edit));
        ((EditText) activity.findViewById(R.id.edit_text)).setText("nice stream");
        click(activity.findViewById(R.id.btn_send));
        Await.until(() -> rows(activity, R.id.listview).contains("nice stream"));

        LinearLayout replies = activity.findViewById(R.id.Li_Quickreply);
        Await.until(() -> replies.getChildCount() == 1);
        // Tapping the reply row's `back` view sends its content as a chat line.
        click(replies.getChildAt(0).findViewById(R.id.back));
        Await.until(() -> rows(activity, R.id.listview).contains("主播好棒"));
    }

    @Test
    public void aMutedViewersMessageIsRefused() throws Exception {
        room.muted.add(viewer.id);
        SeeLiveActivity activity = enter();
        click(activity.findViewById(R.id.live_main_edit));
        ((EditText) activity.findViewById(R.id.edit_text)).setText("let me speak");
        click(activity.findViewById(R.id.btn_send));
        Await.until(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // The refused text stays in the input box.
        assertEquals("let me speak", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
        // The chat list keeps a single row; the refused message is not added.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    @Test
    public void tappingLikesTheRoomAndSaysSoInTheChat() throws Exception {
        SeeLiveActivity activity = enter();
        click(activity.findViewById(R.id.live_main_zan));
        // One tap adds exactly one like on the server.
        Await.until(() -> room.praise == 1);
        Await.until(() -> rows(activity, R.id.listview_xitong).contains("点赞了主播"));
    }

    @Test
    public void theViewerFollowsTheAnchorAndAsAssistantOpensTheAudience() throws Exception {
        // As an assistant, the viewer may open the audience list.
        room.assistants.add(viewer.id);
        SeeLiveActivity activity = enter();
        click(activity.findViewById(R.id.live_main_user_guanzhu));
        Await.until(() -> server.store().isFollowing(viewer.id, anchor.id));
        Await.until(() -> activity.findViewById(R.id.live_main_user_guanzhus).getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.live_main_guanzhong_count));
        ListView list = activity.findViewById(R.id.zx_list_view);
        // The single row matches the one viewer in the room.
        Await.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zx_list).getVisibility());
    }

    @Test
    public void theViewerReportsAndSharesTheRoom() throws Exception {
        SeeLiveActivity activity = enter();
        click(activity.findViewById(R.id.live_main_add_share));
        click(latestPopup().getContentView().findViewById(R.id.share_jubao));
        Await.until(() -> latestPopup().getContentView().findViewById(R.id.choose_list) != null);
        ListView reasons = latestPopup().getContentView().findViewById(R.id.choose_list);
        // A shadowed `ListView` has no item views until they are populated, and `performItemClick`
        // needs them.
        shadowOf(reasons).populateItems();
        shadowOf(reasons).performItemClick(0);
        Await.until(() -> server.store().reports.size() == 1);
        // The report is filed against this room's id.
        assertEquals(room.id, server.store().reports.get(0).get("source_id"));

        click(activity.findViewById(R.id.live_main_add_share));
        click(latestPopup().getContentView().findViewById(R.id.share_wx));
        click(latestPopup().getContentView().findViewById(R.id.share_qq));
        Intent[] chooser = new Intent[1];
        // A one-slot array carries the started intent out of the lambda.
        Await.until(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Await.until(() -> rows(activity, R.id.listview_xitong).contains("分享了直播间"));
    }

    @Test
    public void leavingAsksThenTellsTheServerAndLeavesTheChatRoom() throws Exception {
        SeeLiveActivity activity = enter();
        Await.until(() -> ChatServer.get().members(room.hxChatroomId).contains(viewer.phone));
        // The back key asks for confirmation in a popup rather than leaving at once.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(latestPopup().getContentView().findViewById(R.id.Li_determine));
        Await.until(() -> !room.viewers.contains(viewer.id) && activity.isFinishing());
        // Destroying the activity runs its teardown; chat membership is checked only after that.
        screen.destroy();
        assertFalse(ChatServer.get().members(room.hxChatroomId).contains(viewer.phone));
    }

    @Test
    public void aRoomMessageThatIsNotJsonLeavesTheChatWorking() throws Exception {
        SeeLiveActivity activity = enter();
        Store.User other = server.store().addUser("13800000003", "pw123456");
        // A plain-text message that is not JSON comes first, and the valid line after it must
        // still be shown.
        ChatServer.get().sendText(other.phone, room.hxChatroomId, "hello");
        ChatServer.get().sendText(other.phone, room.hxChatroomId, line(other, "1", "after the plain text"));
        Await.until(() -> rows(activity, R.id.listview).contains("after the plain text"));
    }
}
