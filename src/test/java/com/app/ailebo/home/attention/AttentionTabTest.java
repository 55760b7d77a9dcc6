/*
 * Tests the follow (关注) bottom tab of HomeActivity against the test backend's Store. Follows are
 * seeded as "follower>followed" keys, and rooms and videos are added for both followed and
 * unfollowed users. The tests then check that the tab's live and video pages list only content
 * from followed users. startOnFollowTab builds home and taps the tab, page waits for a child page
 * of a given class to have a view, list waits for a RecyclerView to reach a count, and row lays
 * the list out tall so any row can be tapped. One test follows a user through FollowPostApi and
 * HttpManager, then sends the tab broadcast to return to the tab.
 */
package com.app.ailebo.home.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.attention.view.fragment.AttentionFragment;
import com.app.ailebo.home.attention.view.fragment.AttentionLiveFragment;
import com.app.ailebo.home.attention.view.fragment.AttentionVideoFragment;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.Store;

/** The follow tab: followed anchors live and not live, and the followed users' videos. */
public class AttentionTabTest extends AppTest {
    /**
     * Kept so closeHome can destroy the activity after each test.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * The logged-in viewer, set by logIn and used to build follow keys and store checks.
     */
    private Store.User user;

    @After
    public void closeHome() {
        if (controller != null) {
            ShadowLooper.idleMainLooper();
            controller.pause().stop().destroy();
        }
    }

    private Store.User addUser(String phone, String nickname) {
        Store.User added = server.store().addUser(phone, "pw123456");
        added.nickname = nickname;
        return added;
    }

    private void logIn() {
        user = addUser("13800000001", "观众");
        // Today is already recorded as a check-in day, so home does not offer the check-in dialog.
        user.signDays.add(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()));
        SaveCache.setToken(server.store().login(user));
        SaveCache.setUserId(user.id);
        SaveCache.setIsLogin(true);
    }

    private Store.Room room(Store.User anchor, String title) {
        Store.Room room = new Store.Room();
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = title;
        room.columnId = "2";
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "chat" + room.id;
        server.store().rooms.add(room);
        return room;
    }

    /** Home as the splash screen leaves it, on the follow tab (picked from the bottom bar). */
    private AttentionFragment startOnFollowTab() {
        MyApp.getInstance().initSDK();
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home = controller.get();
        // The tab is chosen by its title text rather than by position.
        bottomTab("关注").performClick();
        return attention();
    }

    private TextView bottomTab(String title) {
        CommonTabLayout tabs = home.findViewById(R.id.home_tab);
        // Compares each title with the given text and fails the test with an AssertionError when
        // none matches.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(tabs.getTitleView(i).getText().toString())) {
                return tabs.getTitleView(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private AttentionFragment attention() {
        // Returns the first AttentionFragment in the activity's manager; none means the tab was
        // never created.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AttentionFragment) {
                return (AttentionFragment) f;
            }
        }
        throw new AssertionError("no follow tab");
    }

    private <T extends Fragment> T page(AttentionFragment attention, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        Await.until(() -> {
            for (Fragment f : attention.getChildFragmentManager().getFragments()) {
                // Only a page with a created view counts, because callers read views from it.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private RecyclerView list(Fragment page, int id, int count) throws Exception {
        RecyclerView list = page.getView().findViewById(id);
        // The adapter may still be null before the page sets it, so a null adapter counts as not
        // ready.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** A row of the list as laid out now (a tall screen shows them all). */
    private View row(RecyclerView list, int position) {
        // Exact 1080 by 20000 layout binds every row, so a view holder exists for any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted() throws Exception {
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void followedAnchorsShowLiveAndNotLiveAndOpenTheirScreens() throws Exception {
        logIn();
        Store.User live = addUser("13900000002", "在播主播");
        Store.User idle = addUser("13900000003", "休息主播");
        Store.User stranger = addUser("13900000004", "陌生主播");
        Store.Room room = room(live, "山顶日出");
        room(stranger, "别人的房间");
        // Follow keys are the follower id, ">", then the followed id. Only live and idle are
        // followed, so each list expects one row, and the stranger's room must not appear.
        server.store().follows.add(user.id + ">" + live.id);
        server.store().follows.add(user.id + ">" + idle.id);

        AttentionLiveFragment page = page(startOnFollowTab(), AttentionLiveFragment.class);
        RecyclerView inLive = list(page, R.id.rcy_in_live, 1);
        RecyclerView noLive = list(page, R.id.rcy_no_live, 1);
        // The not-live section shows its 未开播 header.
        assertEquals("未开播", ((TextView) page.getView().findViewById(R.id.tv_no_live)).getText().toString());
        assertEquals("休息主播", ((TextView) row(noLive, 0).findViewById(R.id.tv_attention_name)).getText().toString());

        // A live anchor's row opens the room, while a not-live anchor's row opens their home page
        // with user_id.
        row(inLive, 0).performClick();
        Intent see = nextStarted();
        assertEquals(SeeLiveActivity.class.getName(), see.getComponent().getClassName());
        assertEquals(room.id, see.getStringExtra("live_id"));

        row(noLive, 0).performClick();
        Intent homePage = nextStarted();
        assertEquals(HomePageActivity.class.getName(), homePage.getComponent().getClassName());
        assertEquals(idle.id, homePage.getStringExtra("user_id"));
    }

    @Test
    public void aNewFollowShowsWhenTheMessageScreensSwitchToTheTab() throws Exception {
        logIn();
        Store.User anchor = addUser("13900000002", "新关注");
        AttentionLiveFragment page = page(startOnFollowTab(), AttentionLiveFragment.class);
        TextView noLiveTitle = page.getView().findViewById(R.id.tv_no_live);
        Await.until(() -> "未开播".equals(noLiveTitle.getText().toString()));
        // Before the follow, the not-live list is empty.
        list(page, R.id.rcy_no_live, 0);

        // Follows through the app's own request classes with a listener that ignores the reply;
        // the wait below checks the store instead.
        FollowPostApi follow = new FollowPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity resultEntity) {
            }
        }, home);
        follow.setBuild(new FollowPostApi.Params.Builder().command("follow").token(SaveCache.getToken()).type(1).follow_user_id(anchor.id).build());
        follow.setShowProgress(false);
        follow.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(follow);
        // The store showing the follow proves the request reached the test server through the base
        // URL set above.
        Await.until(() -> server.store().isFollowing(user.id, anchor.id));

        // Switching to the mall tab hides the follow tab.
        bottomTab("商城").performClick();
        assertFalse(attention().isVisible());
        // The tab broadcast brings the follow tab back, and the same page instance then lists the
        // new follow.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(HomeActivity.TAB_ATTENTION_BROADCAST));
        ShadowLooper.idleMainLooper();
        Await.until(() -> attention().isVisible());
        RecyclerView noLive = list(page, R.id.rcy_no_live, 1);
        assertEquals("新关注", ((TextView) row(noLive, 0).findViewById(R.id.tv_attention_name)).getText().toString());
    }

    @Test
    public void theVideoPageListsFollowedUsersVideosPageByPageAndOpensOne() throws Exception {
        logIn();
        Store.User author = addUser("13900000002", "作者");
        Store.User stranger = addUser("13900000003", "陌生人");
        for (int i = 1; i <= 12; i++) {
            Store.Video video = new Store.Video();
            video.id = String.valueOf(100 + i);
            // Video 5 belongs to an unfollowed user, so 11 of the 12 are expected: 10 on the first
            // page and 11 after loading more.
            video.userId = i == 5 ? stranger.id : author.id;
            video.title = "视频" + i;
            video.columnId = "4";
            server.store().videos.add(video);
        }
        server.store().follows.add(user.id + ">" + author.id);

        AttentionFragment attention = startOnFollowTab();
        CommonTabLayout tabs = attention.getView().findViewById(R.id.home_tab_layout);
        // Title 1 of the follow tab's own tab layout switches to the video page.
        tabs.getTitleView(1).performClick();
        AttentionVideoFragment page = page(attention, AttentionVideoFragment.class);
        RecyclerView grid = list(page, R.id.rcy_video, 10);

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.video_refreshLayout);
        refresh.autoLoadMore();
        grid = list(page, R.id.rcy_video, 11);
        assertFalse(refresh.isEnableLoadMore());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        row(grid, 10).performClick();
        Intent player = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Position 10 is 视频12 because 视频5 is missing: indices 0-3 are videos 1-4, and index 4 is
        // already video 6. The player gets page 2, an all_size of 11 and type "1".
        assertEquals(10, player.getIntExtra("position", -1));
        assertEquals(2, player.getIntExtra("page", -1));
        assertEquals(11, player.getIntExtra("all_size", -1));
        assertEquals("1", player.getStringExtra("type"));
        assertEquals("视频12", ((List<VideoRoomsModel>) player.getSerializableExtra("video_info")).get(10).getTitle_name());
    }
}
