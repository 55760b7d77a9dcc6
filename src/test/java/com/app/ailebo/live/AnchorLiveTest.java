/*
 * Drives AnchorLiveActivity as the create-live screen opens it, with a room seeded in the store
 * and the ChatServer the tests share. openRoom sets the animators' duration scale to 0,
 * initializes the SDK, logs the anchor in, copies its id, phone and nickname into SaveCache and
 * adds a room with a unique chat room id. start launches the room and moves the main looper's
 * clock until the stream's bitrate shows. goLive then taps start and moves the clock until the
 * state reads 直播中. Tests change the room in the store or send chat messages, advance the clock a
 * few seconds, and check the views, the store and ChatServer.
 */
package com.app.ailebo.live;

import android.app.Activity;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.AnchorLiveActivity;
import com.app.ailebo.activity.live.LiveFinishActivity;
import com.app.ailebo.activity.live.ZhiBoScreenActivity;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.personal.view.activity.LiveListActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.hyphenate.chat.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The anchor's live room, opened as the create-live screen opens it. */
public class AnchorLiveTest extends AppTest {
    /**
     * The anchor openRoom logs in; its id owns the room.
     */
    private Store.User anchor;
    /**
     * The room the tests change in the store; the voice-background test points it at the store's
     * first room.
     */
    private Store.Room room;

    @Before
    public void openRoom() {
        // the rooms animate hearts all the time: with animations off (the system setting), moving
        // the clock doesn't draw frame after frame
        ValueAnimator.setDurationScale(0f);
        MyApp.getInstance().initSDK();
        anchor = server.store().addUser("13800000001", "pw123456");
        SaveCache.setToken(server.store().login(anchor));
        SaveCache.setIsLogin(true);
        // The anchor's id, phone and nickname go into SaveCache alongside the token.
        SaveCache.setUserId(anchor.id);
        SaveCache.setPhone(anchor.phone);
        SaveCache.setNickname(anchor.nickname);
        room = new Store.Room();
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = "my live";
        // The live key ends up in the stream URL and, later, in the shared link.
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "room" + java.util.UUID.randomUUID(); // the chat service outlives the test
        server.store().rooms.add(room);
    }

    private AnchorLiveActivity start() throws Exception {
        // Any certificate string will do for the tests that upload no picture.
        return start("cert");
    }

    private AnchorLiveActivity start(String cert) throws Exception {
        // Extras as the create-live screen passes them; the stream goes to an RTMP address on the
        // local machine under the room's key.
        Intent intent = new Intent()
                .putExtra("live_url", "rtmp://127.0.0.1/live/" + room.liveKey)
                .putExtra("room_id", room.hxChatroomId)
                .putExtra("live_key", room.liveKey)
                .putExtra("update_cert", cert)
                .putExtra("hs", "竖屏")
                .putExtra("roomPassword", "");
        AnchorLiveActivity activity = Robolectric.buildActivity(AnchorLiveActivity.class, intent).setup().get();
        // the camera opens and the stream starts on the session's thread; its status comes every 3 s
        Await.until(() -> {
            // Each try moves the clock 1 s, so the 3 s status updates reach the speed label.
            advance(1);
            return !text(activity, R.id.KBns_Internet_room_speed).isEmpty();
        });
        return activity;
    }

    private static void advance(int seconds) {
        // idleFor runs every main-looper task due within the given time, moving the clock along.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(AnchorLiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the live as the anchor does: once the stream reports its bitrate, start, count down. */
    private AnchorLiveActivity goLive() throws Exception {
        AnchorLiveActivity activity = start();
        // Tap, then run what it posted; the countdown waits for the server.
        activity.findViewById(R.id.live_start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the countdown runs once the app has the server's answer: move the clock until the live shows
        Await.until(() -> {
            advance(1);
            return "直播中".equals(text(activity, R.id.live_room_state));
        });
        return activity;
    }

    private Store.User viewerCame(String phone) {
        // The viewer goes into both room.viewers and room.allViewers; the kick test checks that it
        // leaves viewers.
        Store.User viewer = server.store().addUser(phone, "pw123456");
        room.viewers.add(viewer.id);
        room.allViewers.add(viewer.id);
        return viewer;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theAnchorGoesLiveInVoiceModeAfterTheCountdown() throws Exception {
        AnchorLiveActivity activity = start();
        // Before going live, the label shows only its "/1500 kbps" part.
        assertEquals("/1500 kbps", text(activity, R.id.KBns_Internet_room_speed));
        // Voice mode is chosen before start, and the server records it afterwards.
        activity.findViewById(R.id.live_yuyin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.live_start_btn).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        // The countdown shows once the server's answer has come, and by then the room has a start
        // time.
        Await.until(() -> activity.findViewById(R.id.live_countdown_view).getVisibility() == View.VISIBLE);
        assertTrue(room.startTime > 0);
        // 4 s of clock run the countdown out.
        advance(4);
        assertEquals("直播中", text(activity, R.id.live_room_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_main_rela).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.live_main_prepare).getVisibility());
        // The server records the voice choice as mode "2", and the audio image shows.
        Await.until(() -> "2".equals(room.mode));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_img).getVisibility());
    }

    @Test
    public void theAnchorSeesTheAudienceAndMutesAndKicksAViewer() throws Exception {
        Store.User viewer = viewerCame("13800000002");
        AnchorLiveActivity activity = goLive();
        advance(5);
        // The count reads 1 once the clock has moved on and the server's answer has arrived.
        Await.until(() -> "1".equals(text(activity, R.id.live_main_guanzhong_count)));

        activity.findViewById(R.id.live_main_guanzhong_count).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.zx_list_view);
        Await.until(() -> list.getAdapter().getCount() == 1);
        // populateItems makes the ListView create its child views, which getChildAt needs.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow card = latestPopup();
        // The popup card shows the tapped viewer.
        assertEquals(viewer.nickname, ((TextView) card.getContentView().findViewById(R.id.user_info_name)).getText().toString());
        card.getContentView().findViewById(R.id.user_info_jinyan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Muting shows both in the store and on the chat server, which keys it by the viewer's
        // phone.
        Await.until(() -> room.muted.contains(viewer.id));
        assertTrue(ChatServer.get().isMuted(room.hxChatroomId, viewer.phone));

        // The card is opened again, this time to kick.
        list.getChildAt(0).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        latestPopup().getContentView().findViewById(R.id.user_info_tichu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> room.kicked.contains(viewer.id));
        // Kicking also takes the viewer out of the room's current viewers.
        assertFalse(room.viewers.contains(viewer.id));
    }

    @Test
    public void theAudienceListLoadsItsNextPageAtItsEnd() throws Exception {
        for (int i = 0; i < 25; i++) {
            // Suffixes 10 to 34 keep the 25 phone numbers distinct and of equal length.
            viewerCame("138000001" + (10 + i));
        }
        AnchorLiveActivity activity = goLive();
        activity.findViewById(R.id.live_main_guanzhong_count).performClick();
        ListView list = activity.findViewById(R.id.zx_list_view);
        // The first page holds 20 of the 25.
        Await.until(() -> list.getAdapter().getCount() == 20);
        // the finger drags the list up, again while it isn't at its end: the next page shows
        Await.until(() -> {
            drag(list);
            // 3 s of clock per try let the next page's answer land.
            advance(3);
            return list.getAdapter().getCount() == 25;
        });
    }

    /** A slow drag of a finger from the list's bottom to its top. */
    private static void drag(View view) {
        // All events share this down time, and each move comes 100 ms after the previous one.
        long down = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, view.getHeight() - 1, 0));
        for (int step = 1; step <= 10; step++) {
            // Step k lifts y by k tenths of height - 2, so step 10 reaches y = 1: for a height of
            // 1000 the moves go 899.2, 799.4, ..., 1.
            float y = view.getHeight() - 1 - step * (view.getHeight() - 2) / 10f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 100, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at y = 1, 1.1 s after it went down.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1100, android.view.MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRoomsChatShowsViewersMessagesAndTheLikesCount() throws Exception {
        Store.User viewer = viewerCame("13800000002");
        AnchorLiveActivity activity = goLive();
        RecyclerView comments = activity.findViewById(R.id.listview);
        // Waits for the comment list to get its adapter before the message is sent.
        Await.until(() -> comments.getAdapter() != null);

        ChatServer.get().sendText(viewer.phone, room.hxChatroomId,
                "{\"nickname\":\"" + viewer.nickname + "\",\"level\":\"1\",\"msg\":\"hello anchor\",\"isHost\":0,\"type\":\"1\",\"user_id\":\"" + viewer.id + "\",\"fanFlag\":\"0\"}");
        // A viewer's message, in the JSON form the app reads from the chat room, is sent through
        // the chat server and becomes the second item, after the one the list already holds.
        Await.until(() -> comments.getAdapter().getItemCount() == 2);
        // Measured and laid out so the list has child views to read.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 1000);
        TextView line = comments.getChildAt(1).findViewById(R.id.name);
        assertTrue(line.getText().toString().contains("hello anchor"));

        // Setting the store's praise count and moving the clock 5 s brings the label to 3.
        room.praise = 3;
        advance(5);
        Await.until(() -> text(activity, R.id.live_main_user_praise_cnt).equals("3 本场点赞"));
    }

    @Test
    public void aBannedRoomSendsTheAnchorHome() throws Exception {
        AnchorLiveActivity activity = goLive();
        // The ban is set in the store, and the app finds it as the clock moves on.
        room.banned = true;
        advance(5);
        Await.until(() -> "直播被禁止".equals(ShadowToast.getTextOfLatestToast()));
        // One more second, and the screen finishes and sends the anchor to HomeActivity.
        advance(1);
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAnchorSharesTheRoomFromTheMoreMenu() throws Exception {
        AnchorLiveActivity activity = goLive();
        activity.findViewById(R.id.live_main_add_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        latestPopup().getContentView().findViewById(R.id.live_more_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // More, then share, then QQ: each tap opens a popup whose button is tapped next.
        latestPopup().getContentView().findViewById(R.id.share_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-slot array lets the lambda keep the intent it takes, since a captured local must
        // be effectively final.
        Intent[] chooser = new Intent[1];
        Await.until(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the room's live key.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("liveKey=" + room.liveKey));
    }

    /** Closes the live as the anchor does: back, then the dialog's end. */
    private void close(AnchorLiveActivity activity) throws Exception {
        // Calls onKeyDown directly, as a back press would, which brings up the end dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_live_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done once the server has the stop time and the activity is finishing.
        Await.until(() -> room.stopTime > 0 && activity.isFinishing());
    }

    @Test
    public void closingTheLiveShowsItsTimeAndViewers() throws Exception {
        Store.User viewer = viewerCame("13800000002");
        AnchorLiveActivity activity = goLive();
        close(activity);
        Intent finished = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveFinishActivity.class.getName(), finished.getComponent().getClassName());

        LiveFinishActivity summary = Robolectric.buildActivity(LiveFinishActivity.class, finished).setup().get();
        // The summary counts the one viewer and shows the duration as hh:mm:ss.
        assertEquals("1", ((TextView) summary.findViewById(R.id.finish_people)).getText().toString());
        assertTrue(((TextView) summary.findViewById(R.id.finish_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // The people row opens ZhiBoScreenActivity, which lists the viewer by id.
        summary.findViewById(R.id.finish_people_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(summary).getNextStartedActivity();
        assertEquals(ZhiBoScreenActivity.class.getName(), screen.getComponent().getClassName());

        ZhiBoScreenActivity data = Robolectric.buildActivity(ZhiBoScreenActivity.class, screen).setup().get();
        ListView people = data.findViewById(R.id.zhibo_screen_list);
        Await.until(() -> people.getAdapter().getCount() == 1);
        assertEquals(viewer.id, ((com.dortania.netdata.responsedata.model.LivePeopleListModel) people.getAdapter().getItem(0)).getUserId());
    }

    @Test
    public void aClosedLiveJoinsTheAnchorsLiveRecords() throws Exception {
        viewerCame("13800000002");
        close(goLive());

        View page = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.rcy_list);
        // Counts laid-out children; the info line carries the duration and the 1 viewer.
        Await.until(() -> list.getChildCount() == 1);
        assertEquals("my live", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_info)).getText().toString()
                .matches("直播时长 \\d\\d:\\d\\d:\\d\\d    观看 1人"));
    }

    @Test
    public void voiceModesBackgroundGoesUpWithTheRoomsCertificateAndTheLiveCarriesIt() throws Exception {
        // the room and its certificate as createliveroom hands them to the anchor's room
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/apis/push.php")
                .post(new FormBody.Builder().add("command", "createliveroom").add("token", SaveCache.getToken())
                        .add("title_name", "voice live").build()).build()).execute().body().string();
        // The createliveroom request above goes straight to the test server over HTTP with the
        // anchor's token, and its row.update_cert becomes the cert extra; room is then re-pointed
        // at the store's first room and given a new chat room id.
        room = server.store().rooms.get(0);
        room.hxChatroomId = "room" + java.util.UUID.randomUUID();
        AnchorLiveActivity activity = start(new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("row").get("update_cert").getAsString());
        // the app shows the uploaded picture from its CDN, a host the code names: the room's pictures stay unfetched
        RequestManager pictures = Glide.with(activity);
        activity.findViewById(R.id.live_yuyin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pictures.pauseRequests();
        activity.findViewById(R.id.live_yuyin_bg).performClick();
        // The background button starts the picker for a result, and its reply is given next.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), "gallery.jpg");
        // A blank 360 by 640 RGB JPEG written to the cache dir is returned as the picked photo.
        ImageIO.write(new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits until the store holds an upload whose name is digits followed by .jpg.
        Await.until(() -> server.store().files.keySet().stream().anyMatch(key -> key.matches("\\d+\\.jpg")));

        activity.findViewById(R.id.live_start_btn).performClick();
        // Going live carries the uploaded picture: the room gets an image URL naming a stored
        // file, and mode "2".
        Await.until(() -> !room.imageUrl.isEmpty());
        assertEquals("2", room.mode);
        assertTrue(server.store().files.containsKey(room.imageUrl));
    }
}
