/*
 * Exercises the short-video player activity against the in-memory Store. A setup step creates an
 * author and signs a viewer in, and addVideo seeds videos. model turns each Store.Video into the
 * VideoRoomsModel that open puts in the launch intent, along with page, position and column
 * extras. shown polls until the visible VideoPlayerFragment has a view whose comment count has
 * loaded, so assertions on a page run only after its data came. The comment popup is driven
 * through find and all, which reach its views by type and text rather than by id.
 */
package com.app.ailebo.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5Activity;
import com.app.ailebo.activity.video.fragment.VideoPlayerFragment;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.personal.view.activity.ShareFriendAcitivty;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.app.ailebo.testing.WeChat;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import backend.Store;

/** The short-video player opened from a home column: watching, likes, follows, comments, share, ads, reservations. */
public class VideoPlayerTest extends AppTest {

    /**
     * Recreated before each test; author owns every video addVideo makes and viewer is the
     * signed-in user.
     */
    private Store store;
    private Store.User author;
    private Store.User viewer;

    @Before
    public void signIn() {
        store = server.store();
        author = store.addUser("13900000002", "pw123456");
        author.nickname = "拍客";
        viewer = store.addUser("13800000001", "pw123456");
        // Both the viewer's token and id are saved, so requests run as the viewer.
        SaveCache.setToken(store.login(viewer));
        SaveCache.setUserId(viewer.id);
        SaveCache.setIsLogin(true);
        MyApp.getInstance().initSDK();
    }

    private Store.Video addVideo(String title) {
        Store.Video video = new Store.Video();
        video.id = store.newId();
        video.userId = author.id;
        video.title = title;
        // Column "5" matches the custom_id extra that open passes.
        video.columnId = "5";
        // The URL points at the test server, so the player's path can be compared with the stored
        // video.
        video.videoUrl = server.baseUrl() + "/files/v" + video.id + ".mp4";
        store.videos.add(video);
        return video;
    }

    private static VideoRoomsModel model(Store.Video video, Store.User author) {
        VideoRoomsModel model = new VideoRoomsModel();
        model.setVideo_id(video.id);
        model.setUser_id(video.userId);
        model.setUser_nickname(author.nickname);
        model.setTitle_name(video.title);
        model.setVideo_url(video.videoUrl);
        // Praise travels as a string, e.g. praise 4 becomes "4".
        model.setPraise_num(String.valueOf(video.praise));
        model.setAdsFlag(video.ads);
        model.setPrelive_id(video.preliveId);
        // prev_status is "1" exactly when the video has a reserved live, otherwise "0".
        model.setPrev_status(video.preliveId == null ? "0" : "1");
        return model;
    }

    /** Opens the player as a home column does, on the given video of the list. */
    private VideoPlayerActivity open(int position, int allSize, Store.Video... videos) {
        ArrayList<VideoRoomsModel> list = new ArrayList<>();
        for (Store.Video video : videos) {
            list.add(model(video, author));
        }
        Intent intent = new Intent();
        intent.putExtra("video_info", list);
        intent.putExtra("page", 1);
        intent.putExtra("position", position);
        intent.putExtra("custom_id", "5");
        intent.putExtra("type", "1");
        // all_size is the column's total; when it exceeds the list passed in, the player is
        // expected to fetch the next page.
        intent.putExtra("all_size", allSize);
        intent.putExtra("is_show_renwu", true);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    /** The page shown, once its video's state has come. */
    private View shown(VideoPlayerActivity activity) throws Exception {
        // A one-element array lets the polling lambda hand the found page out.
        View[] page = new View[1];
        Await.until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Neighbouring pages may already have views, so only the fragment with the
                // user-visible hint counts.
                if (fragment instanceof VideoPlayerFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                    page[0] = fragment.getView();
                }
            }
            // An empty comment count means the page's state has not arrived yet, so polling goes
            // on.
            return page[0] != null && !text(page[0], R.id.video_info_pinglun_count).isEmpty();
        });
        return page[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoPlaysWithItsAuthorAndCountsMoreLoadAndAWatchedViewIsRecorded() throws Exception {
        // Twelve videos but only the first ten are passed, opened at position 9, the last of that
        // page.
        Store.Video[] videos = new Store.Video[12];
        for (int i = 0; i < videos.length; i++) {
            videos[i] = addVideo("视频" + i);
        }
        videos[9].praise = 4;
        for (int i = 0; i < 2; i++) {
            Store.Comment comment = new Store.Comment();
            comment.id = store.newId();
            comment.videoId = videos[9].id;
            comment.userId = viewer.id;
            comment.contents = "评论" + i;
            store.comments.add(0, comment);
        }
        Store.Video[] firstPage = java.util.Arrays.copyOf(videos, 10);
        VideoPlayerActivity activity = open(9, 12, firstPage);

        View page = shown(activity);
        assertEquals("视频9", text(page, R.id.video_info_video_title));
        assertEquals("@拍客", text(page, R.id.video_info_user_name));
        assertEquals("4", text(page, R.id.video_info_zan_count));
        assertEquals("2", text(page, R.id.video_info_pinglun_count));
        PLVideoTextureView player = page.findViewById(R.id.PLVideoTextureView);
        assertEquals(videos[9].videoUrl, player.getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, page.findViewById(R.id.video_info_video_ads_detail).getVisibility());

        // the last video of the page brings the column's next page
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.video_player_pager);
        // The pager reaching 12 pages shows the remaining two videos were appended.
        Await.until(() -> pager.getAdapter().getCount() == 12);

        // watched long enough, the view is recorded and the task shows it
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        Await.until(() -> videos[9].views == 1);
        Await.until(() -> text(page, R.id.jindu_tv).equals("已看1个视频"));
        // the first watched video does the "watch a video" task
        assertEquals("+5积分", text(page, R.id.jifen_tv));
        assertEquals(5, viewer.points);

        // paging on, this video stops and the next one plays
        pager.setCurrentItem(10);
        View next = shown(activity);
        assertEquals("视频10", text(next, R.id.video_info_video_title));
        assertTrue(((PLVideoTextureView) next.findViewById(R.id.PLVideoTextureView)).isPlaying());
        assertTrue(!player.isPlaying());
    }

    @Test
    public void aLikeIsTakenBackTheAuthorFollowedAndTheAvatarOpensTheAuthorsPage() throws Exception {
        Store.Video video = addVideo("日落");
        VideoPlayerActivity activity = open(0, 1, video);
        View page = shown(activity);

        // The first click likes, taking the count from 0 to 1, and the second takes it back to 0.
        page.findViewById(R.id.video_info_zan).performClick();
        Await.until(() -> text(page, R.id.video_info_zan_count).equals("1"));
        assertTrue(video.likers.contains(viewer.id));
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.video_info_zan).performClick();
        Await.until(() -> text(page, R.id.video_info_zan_count).equals("0"));
        assertTrue(video.likers.isEmpty());

        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.video_info_user_guanzhu).performClick();
        // Following hides the follow button, which is the signal awaited before checking the
        // store.
        Await.until(() -> page.findViewById(R.id.video_info_user_guanzhu).getVisibility() == View.GONE);
        assertTrue(store.isFollowing(viewer.id, author.id));

        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.video_info_user_head).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(author.id, started.getStringExtra("user_id"));
    }

    @Test
    public void aSecondLikeOfTheSameVideoBySameUserDoesNotCountTwice() throws Exception {
        Store.Video video = addVideo("日落");
        video.praise = 3;
        // Two players are opened on the same video, both showing 3 likes.
        View first = shown(open(0, 1, video));
        View second = shown(open(0, 1, video));

        first.findViewById(R.id.video_info_zan).performClick();
        Await.until(() -> text(first, R.id.video_info_zan_count).equals("4"));
        // the second page still shows the video unliked; its like counts nothing more
        second.findViewById(R.id.video_info_zan).performClick();
        Await.until(() -> text(second, R.id.video_info_zan_count).equals("4"));
        assertEquals(4, video.praise);
    }

    private static View row(ListView list, int position) {
        // Builds a new row view each call, so rows must be fetched again after anything that
        // changes them.
        return list.getAdapter().getView(position, null, list);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the comment box shown last and sends it. */
    private static void send(String text) {
        ViewGroup box = (ViewGroup) latestPopup().getContentView();
        find(box, EditText.class).setText(text);
        // Clicks every TextView whose text is the send label, not just the first.
        for (TextView view : all(box)) {
            if (view.getText().toString().equals("发送")) {
                view.performClick();
            }
        }
    }

    /**
     * Depth-first search that returns the root itself if it matches, otherwise the first match in
     * child order, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects TextViews depth-first; an EditText is a TextView, so input fields are included.
     */
    private static java.util.List<TextView> all(View root) {
        java.util.List<TextView> views = new ArrayList<>();
        if (root instanceof TextView) {
            views.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    @Test
    public void commentsShowWithTheirRepliesAndACommentOrReplyIsSentButNotAnEmptyOne() throws Exception {
        Store.Video video = addVideo("日落");
        Store.User fan = store.addUser("13700000003", "pw123456");
        String[] texts = {"好美", "同感", "是啊", "去过"};
        Store.Comment first = null;
        // The first comment is top-level and the other three are its replies; the third is written
        // by fan.
        for (int i = 0; i < texts.length; i++) {
            Store.Comment comment = new Store.Comment();
            comment.id = store.newId();
            comment.videoId = video.id;
            comment.fatherId = first == null ? null : first.id;
            comment.userId = i == 2 ? fan.id : viewer.id;
            comment.contents = texts[i];
            comment.createTime = "2024-05-01 10:0" + i;
            // Each comment is inserted at index 0, so the store list holds the newest first.
            store.comments.add(0, comment);
            first = first == null ? comment : first;
        }
        String firstId = first.id;
        VideoPlayerActivity activity = open(0, 1, video);
        View page = shown(activity);

        page.findViewById(R.id.video_info_pinglun).performClick();
        PopupWindow panel = latestPopup();
        ListView list = panel.getContentView().findViewById(R.id.pinglun_pop_list);
        // Replies do not count as rows, so only the one top-level comment shows.
        Await.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("1条评论", text(panel.getContentView(), R.id.pinglun_pop_count));
        View comment = row(list, 0);
        assertEquals("好美", text(comment, R.id.item_pinglun_tv));
        ListView replies = comment.findViewById(R.id.item_huifu_listview);
        // Collapsed, a single reply shows; expanding shows all three.
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("展开更多回复", text(comment, R.id.item_huifu_more));
        comment.findViewById(R.id.item_huifu_more).performClick();
        // The row is rebuilt because the expand click changed the adapter's state.
        comment = row(list, 0);
        replies = comment.findViewById(R.id.item_huifu_listview);
        assertEquals(3, replies.getAdapter().getCount());
        assertEquals("收起", text(comment, R.id.item_huifu_more));

        // a reply's avatar opens its writer's page
        replies.getAdapter().getView(1, null, replies).findViewById(R.id.item_huifu_head).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(fan.id, started.getStringExtra("user_id"));

        // an empty comment is not sent; a comment and a reply are
        panel.getContentView().findViewById(R.id.pinglun_pop_input).performClick();
        // A blank comment is sent; the looper runs, the test sleeps 300 ms and the looper runs
        // again so any request would land before the count check.
        send("  ");
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(4, store.comments.size());
        send("第一次来");
        // The new comment is listed first and raises the page's count from 4 to 5.
        Await.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("第一次来", text(row(list, 0), R.id.item_pinglun_tv));
        Await.until(() -> text(page, R.id.video_info_pinglun_count).equals("5"));

        // After the new comment, the original top-level comment sits at row 1; replying to it must
        // carry its id as fatherId.
        row(list, 1).findViewById(R.id.item_pinglun_huifu).performClick();
        send("谢谢");
        Await.until(() -> store.comments.size() == 6);
        // Index 0 is read as the newest comment, matching the store's newest-first order.
        Store.Comment reply = store.comments.get(0);
        assertEquals(firstId, reply.fatherId);
        assertEquals("谢谢", reply.contents);
    }

    @Test
    public void theAdOpensItsLinkAReservedLiveIsSubscribedAndSharingNeedsWeChat() throws Exception {
        Store.PreLive preLive = new Store.PreLive();
        preLive.id = store.newId();
        preLive.userId = author.id;
        preLive.title = "周末露营直播";
        preLive.startTime = "2030-06-01 20:00";
        store.preLives.add(preLive);
        Store.Video video = addVideo("露营预告");
        video.ads = true;
        video.href = "https://ads.example/camp";
        // Linking the reserved live makes model send prev_status "1", so the player shows the
        // live's title and start time.
        video.preliveId = preLive.id;
        VideoPlayerActivity activity = open(0, 1, video);
        View page = shown(activity);

        page.findViewById(R.id.video_info_video_ads_detail).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://ads.example/camp", started.getStringExtra("url"));

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pre_live_time).getVisibility());
        assertEquals("周末露营直播", text(page, R.id.tv_pre_live_title));
        assertTrue(text(page, R.id.tv_pre_time).contains("2030-06-01 20:00"));
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.tv_subscribe_prelive).performClick();
        // The button label changing marks the subscription as done before the store is checked.
        Await.until(() -> text(page, R.id.tv_subscribe_prelive).equals("已订阅"));
        assertTrue(preLive.subscribers.contains(viewer.id));

        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.video_info_fenxiang).performClick();
        // Without WeChat installed, sharing stops at a toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoIsSharedToWeChatAtTheAddressTheInvitePageBrought() throws Exception {
        WeChat.install();
        // The invite screen is opened first and waited on until it shows the viewer's invite code,
        // before any video is shared.
        View invite = Robolectric.buildActivity(ShareFriendAcitivty.class, new Intent()).setup().get().getWindow().getDecorView();
        Await.until(() -> viewer.inviteCode.equals(text(invite, R.id.yaoqingma_tv)));
        Store.Video video = addVideo("山顶日出");
        View page = shown(open(0, 1, video));
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.video_info_fenxiang).performClick();
        // The shared page URL is the store's invite share URL, followed by the viewer's code and
        // the video id.
        assertEquals(store.inviteShareUrl + viewer.inviteCode + "&videoId=" + video.id,
                ((WXWebpageObject) WeChat.takeShareRequest().message.mediaObject).webpageUrl);
    }
}
