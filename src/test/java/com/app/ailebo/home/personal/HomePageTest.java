/*
 * Seeds an author with two videos and a logged-in viewer who follows the author, belongs to the
 * author's fan group and owns one video the author liked, then opens the author's page. One test
 * checks the header, the tab counts and the counters. It also checks that tapping the second work
 * starts the video player with that position and the full works list. The other test unfollows and
 * refollows from the page, checking the button text, the store and, after a refresh, the fan count
 * shown. seed must run before open, and open sets the page field the helpers read.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Store;

/** A user's page: the panel, the works and likes lists, following the user from the page. */
public class HomePageTest extends AppTest {
    private Store store;
    private Store.User me;
    private Store.User author;
    private HomePageActivity page;

    /**
     * The single liked video belongs to the viewer but lists the author as a liker. That is what
     * the like tab's count of one reflects on the author's page.
     */
    private void seed() {
        store = server.store();
        me = store.addUser("13800000001", "pw123456");
        author = store.addUser("13800000002", "pw123456");
        author.nickname = "小明";
        for (int i = 1; i <= 2; i++) {
            Store.Video video = new Store.Video();
            video.id = store.newId();
            video.userId = author.id;
            video.title = "作品" + i;
            store.videos.add(video);
        }
        Store.Video liked = new Store.Video();
        liked.id = store.newId();
        liked.userId = me.id;
        liked.title = "我的视频";
        liked.likers.add(author.id);
        store.videos.add(liked);
        // Only the viewer follows the author and belongs to the author's fan group, so the fan
        // count and the fan group count both start at one.
        store.follows.add(me.id + ">" + author.id);
        store.fanGroups.add(me.id + ">" + author.id);
        SaveCache.setToken(store.login(me));
        SaveCache.setUserId(me.id);
        SaveCache.setIsLogin(true);
    }

    /** The page as a list row or a video's author opens it. */
    private void open(String userId) throws Exception {
        page = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("user_id", userId)).setup().get();
        CommonTabLayout tabs = page.findViewById(R.id.id_stickynavlayout_indicator);
        // open gates on the works tab title showing the two seeded videos, so callers read the
        // page only after it has loaded.
        Await.until(() -> tabs.getTitleView(0).getText().toString().equals("作品(2)"));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The works list lives in the first child of the view pager. If the pager has no child yet,
     * getChildAt(0) is null and this throws.
     */
    private RecyclerView works() {
        return (RecyclerView) ((android.support.v4.view.ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager))
                .getChildAt(0).findViewById(R.id.rcy_list);
    }

    @Test
    public void anotherUsersPageShowsTheUserAndOpensAWork() throws Exception {
        seed();
        open(author.id);
        CommonTabLayout tabs = page.findViewById(R.id.id_stickynavlayout_indicator);
        assertEquals("喜欢(1)", tabs.getTitleView(1).getText().toString());
        assertEquals("小明", text(R.id.tv_title));
        assertEquals("小明", text(R.id.tv_name));
        assertEquals("2", text(R.id.personal_head_zuopin));
        assertEquals("已关注", text(R.id.iv_add_attention));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_add_attention).getVisibility());
        Await.until(() -> text(R.id.tv_fansgroup).equals("1"));

        RecyclerView grid = works();
        Await.until(() -> grid.getAdapter().getItemCount() == 2);
        // An explicit measure and layout make the RecyclerView create and bind holders. Without
        // them, findViewHolderForAdapterPosition(1) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a moment before the tap (taps within a second are dropped)
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The intent must carry index 1 for the tapped work, next to a serialized list holding
        // both of the author's works.
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) player.getSerializableExtra("video_info")).size());
    }

    @Test
    public void unfollowingAndFollowingFromThePageChangeTheButtonAndTheFanCount() throws Exception {
        seed();
        open(author.id);
        assertEquals("1", text(R.id.personal_head_fensi));

        page.findViewById(R.id.iv_add_attention).performClick();
        Await.until(() -> text(R.id.iv_add_attention).equals("+关注"));
        assertFalse(store.isFollowing(me.id, author.id));
        // The store loses the edge at once, while the page's counter changes only after the reload
        // below.
        assertEquals(0, store.fansCount(author.id));
        // the page loads again (a pull on its list): the fan count it shows went down
        ((SmartRefreshLayout) works().getParent()).autoRefresh();
        Await.until(() -> text(R.id.personal_head_fensi).equals("0"));

        // A second tap on the same button must restore the follow, so one control toggles both
        // ways.
        page.findViewById(R.id.iv_add_attention).performClick();
        Await.until(() -> text(R.id.iv_add_attention).equals("已关注"));
        assertTrue(store.isFollowing(me.id, author.id));
    }
}
