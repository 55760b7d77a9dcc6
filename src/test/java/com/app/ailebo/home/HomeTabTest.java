/*
 * Tests the first bottom tab of HomeActivity against the test backend's Store: the header, the
 * paged video and live column grids, entering live rooms, and reservation items with their owner
 * menu. Helpers seed users, columns, rooms, reservations, videos and ads into the store. startHome
 * then builds the activity and returns the HomeFragment, from which columnPage and grid find a
 * column's page and wait for its adapter to reach a given count. cell forces a very tall layout so
 * every item has a view holder to click. nextStarted and shown wait for the next started intent or
 * a showing dialog, and closeHome uses the kept controller to destroy the activity after each
 * test.
 */
package com.app.ailebo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.AnchorLiveActivity;
import com.app.ailebo.activity.live.H5Activity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.app.ailebo.activity.live.NewLiveRoomActivity;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.activity.live.view.EditTextDialog;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.index.view.dialog.PreLiveOperateDialog;
import com.app.ailebo.home.index.view.fragment.HomeFragment;
import com.app.ailebo.home.message.view.activity.MessageActivity;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.search.SearchActivity;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.dortania.netdata.responsedata.GetPreLiveResponseData;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Store;

/** The home tab: its header, the video and live lists, entering rooms and the reservations in them. */
public class HomeTabTest extends AppTest {
    /**
     * Kept so closeHome can tear the activity down and the recreate test can rebuild it.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void closeHome() {
        // Stays null when a test never started home.
        if (controller != null) {
            // Drains pending work before the activity is paused, stopped and destroyed.
            ShadowLooper.idleMainLooper();
            controller.pause().stop().destroy();
        }
    }

    private Store.User addUser(String phone) {
        return server.store().addUser(phone, "pw123456");
    }

    private Store.User logIn() {
        Store.User user = addUser("13800000001");
        // Today is already among the check-in days, so home does not offer the check-in dialog
        // over the tab (as HomeSignInTest checks).
        user.signDays.add(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()));
        SaveCache.setToken(server.store().login(user));
        SaveCache.setUserId(user.id);
        SaveCache.setIsLogin(true);
        return user;
    }

    /**
     * Column type "1" is used here for a video column and "2" for a live one, and customId is the
     * value the page fragments are matched on in columnPage.
     */
    private void column(String type, String name, String id) {
        Store.Column column = new Store.Column();
        column.type = type;
        column.name = name;
        column.customId = id;
        server.store().columns.add(column);
    }

    /**
     * An empty password makes an open room. liveKey and hxChatroomId are derived from the id so
     * later intent extras can be compared with them, and columnId "2" puts the room in the live
     * column openLiveColumn creates.
     */
    private Store.Room room(Store.User anchor, String title, String password) {
        Store.Room room = new Store.Room();
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = title;
        room.password = password;
        room.columnId = "2";
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "chat" + room.id;
        server.store().rooms.add(room);
        return room;
    }

    private Store.PreLive preLive(Store.User anchor, String title) {
        Store.PreLive preLive = new Store.PreLive();
        preLive.id = server.store().newId();
        preLive.userId = anchor.id;
        preLive.title = title;
        preLive.columnId = "2";
        // A fixed start time far in the future, in column 2, the live column.
        preLive.startTime = "2099-01-01 20:00";
        server.store().preLives.add(preLive);
        return preLive;
    }

    /** Home as the splash screen leaves it: the outside SDKs started, then HomeActivity. */
    private HomeFragment startHome() {
        MyApp.getInstance().initSDK();
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home = controller.get();
        // Confirms that bottom tab 0 is the home tab (首页) before the first fragment is cast to
        // HomeFragment.
        assertEquals("首页", ((CommonTabLayout) home.findViewById(R.id.home_tab)).getTitleView(0).getText().toString());
        return (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    /** The page of the given column under the home tab's video (0) or live (1) page, once loaded. */
    private BaseVideoFragment columnPage(HomeFragment homeFragment, int page, String customId) throws Exception {
        // HomeFragment's child manager holds the video (0) and live (1) list fragments, and each
        // of their child managers holds one page per column.
        Fragment list = homeFragment.getChildFragmentManager().getFragments().get(page);
        BaseVideoFragment[] found = new BaseVideoFragment[1];
        Await.until(() -> {
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                // Only a page with a created view counts, because callers look up views in it
                // straight away.
                if (f instanceof BaseVideoFragment && customId.equals(((BaseVideoFragment) f).custom_id) && f.getView() != null) {
                    found[0] = (BaseVideoFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private RecyclerView grid(BaseVideoFragment page, int count) throws Exception {
        RecyclerView grid = page.getView().findViewById(R.id.rcy_video);
        // Waits for an exact count; with the ten-item first pages these tests expect, a 12-item
        // column reads 10 and then 12 after loading more.
        Await.until(() -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    /** A cell of the grid as laid out now (a tall screen shows them all). */
    private View cell(RecyclerView grid, int position) {
        // Measuring and laying out at exactly 1080 by 20000 binds every position, so
        // findViewHolderForAdapterPosition returns a holder rather than null for items that would
        // be off screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted() throws Exception {
        // Peeking waits without consuming, and the get below consumes the intent, so each call
        // returns the next new intent.
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Lets the click's remaining posted work finish before the intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    private <T extends Dialog> T shown(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        Await.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dismissed dialogs stay in the shown list, so isShowing filters them out; if
                // several match, the last one found wins.
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        ShadowLooper.idleMainLooper(); // its first layout, as the screen draws it before a tap
        return type.cast(found[0]);
    }

    @Test
    public void videoColumnsListPagesLoadMoreShowTheAdAndOpenAVideo() throws Exception {
        Store.User author = addUser("13900000002");
        column("1", "风景", "4");
        // Twelve videos sit in column 4, and the recommended page (custom id -1) is expected to
        // list all of them across two pages.
        for (int i = 1; i <= 12; i++) {
            Store.Video video = new Store.Video();
            video.id = String.valueOf(100 + i);
            video.userId = author.id;
            video.title = "视频" + i;
            video.columnId = "4";
            server.store().videos.add(video);
        }
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("type", "pop");
        ad.put("category", "tuijian");
        // The ad image is served by the test server; category tuijian feeds the recommended page's
        // floating button checked below.
        ad.put("pic01Img", server.baseUrl() + "/files/ad.png");
        ad.put("href", "https://h5.example/act?id=3");
        server.store().ads.add(ad);

        HomeFragment homeFragment = startHome();
        // Both the recommended page and column 4's page must have views before the grid is read.
        BaseVideoFragment recommended = columnPage(homeFragment, 0, "-1");
        columnPage(homeFragment, 0, "4");
        RecyclerView grid = grid(recommended, 10);

        // reaching the end loads the next page and appends it
        SmartRefreshLayout refresh = recommended.getView().findViewById(R.id.video_refreshLayout);
        // autoLoadMore requests the next page, and once all 12 videos are listed, loading more is
        // switched off.
        refresh.autoLoadMore();
        grid = grid(recommended, 12);
        assertFalse(refresh.isEnableLoadMore());

        View drag = recommended.getView().findViewById(R.id.iv_drag);
        // The floating ad button appears once the ad has loaded, and tapping it opens the ad's
        // href with a token parameter appended.
        Await.until(() -> drag.getVisibility() == View.VISIBLE);
        drag.performClick();
        assertEquals("https://h5.example/act?id=3&token=", nextStarted().getStringExtra("url"));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        cell(grid, 11).performClick();
        Intent player = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Cell 11, the twelfth video, opens the player at position 11 on page 2 of a 12-item list,
        // and the whole list is passed, so index 11 holds 视频12.
        assertEquals(11, player.getIntExtra("position", -1));
        assertEquals(2, player.getIntExtra("page", -1));
        assertEquals(12, player.getIntExtra("all_size", -1));
        assertEquals("-1", player.getStringExtra("custom_id"));
        assertEquals("视频12", ((List<VideoRoomsModel>) player.getSerializableExtra("video_info")).get(11).getTitle_name());
    }

    private BaseVideoFragment openLiveColumn(HomeFragment homeFragment) throws Exception {
        column("2", "户外", "2");
        CommonTabLayout tabs = homeFragment.getView().findViewById(R.id.home_tab_layout);
        tabs.getTitleView(1).performClick();
        return columnPage(homeFragment, 1, "2");
    }

    @Test
    public void enteringARoomAsksItsPasswordAndRefusesAWrongOne() throws Exception {
        logIn();
        Store.User anchor = addUser("13900000002");
        // Three rooms in listing order: open, protected by password 2468, and one requiring the
        // viewer's location.
        room(anchor, "山顶日出", "");
        Store.Room locked = room(anchor, "私密房", "2468");
        room(anchor, "同城房", "").locationRequired = true;
        RecyclerView grid = grid(openLiveColumn(startHome()), 3);

        cell(grid, 0).performClick();
        Intent see = nextStarted();
        assertEquals(SeeLiveActivity.class.getName(), see.getComponent().getClassName());
        assertEquals("1", see.getStringExtra("live_id"));
        assertEquals("山顶日出", ((LiveRoomInfoData) see.getSerializableExtra("data")).getData().getTitle_name());

        cell(grid, 1).performClick();
        // The password room opens a text-input dialog instead of the room.
        EditTextDialog password = shown(EditTextDialog.class);
        ((EditText) password.findViewById(R.id.edit_dialog_input)).setText("1111");
        password.findViewById(R.id.edit_dialog_right).performClick();
        // A wrong password gives this toast and starts no activity.
        Await.until(() -> "直播间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        cell(grid, 1).performClick();
        password = shown(EditTextDialog.class);
        ((EditText) password.findViewById(R.id.edit_dialog_input)).setText("2468");
        password.findViewById(R.id.edit_dialog_right).performClick();
        // With the right password, the locked room opens under its own id.
        see = nextStarted();
        assertEquals(locked.id, see.getStringExtra("live_id"));

        // a room that needs the viewer's location (answer "5"): with GPS on, the location permissions are asked
        cell(grid, 2).performClick();
        // Robolectric records a permission request as a started intent with this action, so
        // nextStarted catches it.
        Intent ask = nextStarted();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void aViewerSubscribesToAReservationAndCancelsIt() throws Exception {
        Store.User user = logIn();
        Store.PreLive preLive = preLive(addUser("13900000002"), "周末直播");
        BaseVideoFragment page = openLiveColumn(startHome());
        RecyclerView grid = grid(page, 1);

        // On another user's reservation, a viewer sees the subscribe action.
        TextView status = cell(grid, 0).findViewById(R.id.tv_subscribe_status);
        assertEquals("立即订阅", status.getText().toString());
        status.performClick();
        // The cell is fetched again on each poll because the list may rebind after the reply.
        Await.until(() -> "已订阅".equals(((TextView) cell(grid(page, 1), 0).findViewById(R.id.tv_subscribe_status)).getText().toString()));
        assertTrue(preLive.subscribers.contains(user.id));

        // A second tap cancels the subscription, which is confirmed by the store dropping the
        // subscriber.
        cell(grid(page, 1), 0).findViewById(R.id.tv_subscribe_status).performClick();
        Await.until(() -> !preLive.subscribers.contains(user.id));
    }

    @Test
    public void theOwnerCancelsEditsOrStartsAReservation() throws Exception {
        Store.User user = logIn();
        // Three reservations owned by the logged-in user, listed in creation order.
        Store.PreLive cancelled = preLive(user, "取消的预约");
        Store.PreLive edited = preLive(user, "改期的预约");
        Store.PreLive started = preLive(user, "马上开播");
        BaseVideoFragment page = openLiveColumn(startHome());
        RecyclerView grid = grid(page, 3);

        cell(grid, 0).findViewById(R.id.tv_operate).performClick();
        shown(PreLiveOperateDialog.class).findViewById(R.id.tv_cancel_reserve).performClick();
        shown(BaseDialog.class).findViewById(R.id.base_dialog_right).performClick();
        // Waits both for the store to drop the reservation and for the grid to shrink to two
        // items.
        Await.until(() -> !server.store().preLives.contains(cancelled) && grid.getAdapter().getItemCount() == 2);

        RecyclerView again = grid(page, 2);
        // After the cancel, the reservation to edit has moved from index 1 to index 0.
        cell(again, 0).findViewById(R.id.tv_operate).performClick();
        shown(PreLiveOperateDialog.class).findViewById(R.id.tv_edit_reserve).performClick();
        Intent edit = nextStarted();
        assertEquals(NewLiveRoomActivity.class.getName(), edit.getComponent().getClassName());
        // The edit action opens the creation screen in edit mode, with the reservation's data in
        // editData.
        assertTrue(edit.getBooleanExtra("isEditPreLive", false));
        assertEquals(edited.title, ((GetPreLiveResponseData) edit.getSerializableExtra("editData")).getTitle());

        // Clears the shown-dialog list so shown() cannot match the earlier operate dialog.
        ShadowDialog.reset();
        cell(again, 1).findViewById(R.id.tv_operate).performClick();
        shown(PreLiveOperateDialog.class).findViewById(R.id.tv_live_now).performClick();
        Intent anchor = nextStarted();
        assertEquals(AnchorLiveActivity.class.getName(), anchor.getComponent().getClassName());
        // Starting now turns the reservation into the store's only room and removes the
        // reservation. The anchor screen receives that room's keys and the reservation id.
        Store.Room room = server.store().rooms.get(0);
        assertEquals("马上开播", room.title);
        assertEquals(room.liveKey, anchor.getStringExtra("live_key"));
        assertEquals(room.hxChatroomId, anchor.getStringExtra("room_id"));
        assertEquals(started.id, anchor.getStringExtra("preliveId"));
        assertFalse(server.store().preLives.contains(started));
    }

    @Test
    public void theHeaderShowsUnreadMessagesAndOpensItsPages() throws Exception {
        Store.User user = logIn();
        // Three messages of two kinds are expected to give a badge of 3.
        server.store().addMessage(user.id, "PRAISE");
        server.store().addMessage(user.id, "PRAISE");
        server.store().addMessage(user.id, "SYSTEM");
        HomeFragment homeFragment = startHome();
        View header = homeFragment.getView();
        TextView dot = header.findViewById(R.id.iv_dot);
        Await.until(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals("3", dot.getText().toString());

        header.findViewById(R.id.fl_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        header.findViewById(R.id.iv_head).performClick();
        assertEquals(HomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
        header.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // This header button opens the mall page in H5Activity with the saved token appended.
        header.findViewById(R.id.iv_sign_in).performClick();
        Intent mall = nextStarted();
        assertEquals(H5Activity.class.getName(), mall.getComponent().getClassName());
        assertEquals("https://mall.example/?token=" + SaveCache.getToken(), mall.getStringExtra("url"));
    }

    @Test
    public void aGuestIsSentToLogInFromTheAvatarAndTheLiveList() throws Exception {
        // With no login set up, both the avatar and the live sub-tab lead to the login screen.
        HomeFragment homeFragment = startHome();
        homeFragment.getView().findViewById(R.id.iv_head).performClick();
        assertEquals(LoginWithCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((CommonTabLayout) homeFragment.getView().findViewById(R.id.home_tab_layout)).getTitleView(1).performClick();
        assertEquals(LoginWithCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRoomListedAfterACancelledReservationOpensItself() throws Exception {
        Store.User user = logIn();
        // The reservation is listed first and the room second; after the cancel, the room moves to
        // index 0, and tapping it must open that room.
        preLive(user, "取消的预约");
        Store.Room sunrise = room(addUser("13900000002"), "山顶日出", "");
        BaseVideoFragment page = openLiveColumn(startHome());
        RecyclerView grid = grid(page, 2);

        cell(grid, 0).findViewById(R.id.tv_operate).performClick();
        shown(PreLiveOperateDialog.class).findViewById(R.id.tv_cancel_reserve).performClick();
        shown(BaseDialog.class).findViewById(R.id.base_dialog_right).performClick();
        cell(grid(page, 1), 0).performClick();
        Intent see = nextStarted();
        assertEquals(SeeLiveActivity.class.getName(), see.getComponent().getClassName());
        assertEquals(sunrise.id, see.getStringExtra("live_id"));
    }

    @Test
    public void liveColumnsLoadTheirNextPageAtTheEnd() throws Exception {
        logIn();
        Store.User anchor = addUser("13900000002");
        for (int i = 1; i <= 12; i++) {
            // Twelve rooms span two pages of the live column.
            room(anchor, "房间" + i, "");
        }
        BaseVideoFragment page = openLiveColumn(startHome());
        grid(page, 10);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.video_refreshLayout);
        refresh.autoLoadMore();
        grid(page, 12);
        assertFalse(refresh.isEnableLoadMore());
    }

    @Test
    public void homeRecreatedHoldsItsFourTabsAndListsAgain() throws Exception {
        Store.User author = addUser("13900000002");
        Store.Video video = new Store.Video();
        video.id = "101";
        video.userId = author.id;
        video.title = "视频1";
        video.columnId = "4";
        server.store().videos.add(video);
        startHome();
        // recreate() destroys and rebuilds the activity, so home is fetched again from the
        // controller.
        controller.recreate();
        home = controller.get();
        List<Fragment> tabs = new java.util.ArrayList<>();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                tabs.add(fragment);
            }
        }
        // Exactly four BaseFragment tabs after recreation, so restored tabs added twice would fail
        // this check.
        assertEquals(4, tabs.size());
        // The restored home fragment must still load the recommended list with its one video.
        grid(columnPage((HomeFragment) tabs.get(0), 0, "-1"), 1);
    }
}
