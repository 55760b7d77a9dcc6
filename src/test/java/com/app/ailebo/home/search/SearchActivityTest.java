/*
 * Seeds two rooms and one video from the same anchor, then searches from SearchActivity. The
 * keyword appears in the first room's title and in the video's title but not in the second room's,
 * so two results show, the room first. Tapping a room row opens SeeLiveActivity and a video row
 * opens VideoPlayerActivity. A keyword matching nothing shows the empty view.
 */
package com.app.ailebo.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.Store;

/** Searching rooms and videos from the home tab's search icon, and opening what is found. */
public class SearchActivityTest extends AppTest {

    private void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        // Idles the main looper so whatever the text change posted has run before the search
        // button is tapped.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_search).performClick();
    }

    private View row(RecyclerView list, int position) {
        // A RecyclerView creates and binds its view holders only during layout, so the list is
        // measured and laid out at a fixed 1080 by 1920 first; without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aKeywordFindsRoomsAndVideosThatOpenAsWhatTheyAre() throws Exception {
        Store store = server.store();
        Store.User anchor = store.addUser("13900000002", "pw123456");
        SaveCache.setToken(store.login(store.addUser("13800000001", "pw123456")));
        SaveCache.setIsLogin(true);
        for (String title : new String[]{"山顶日出", "城市夜景"}) {
            Store.Room room = new Store.Room();
            room.id = store.newId();
            room.userId = anchor.id;
            room.title = title;
            // liveKey follows the room id, giving each room its own key.
            room.liveKey = "key" + room.id;
            store.rooms.add(room);
        }
        Store.Video video = new Store.Video();
        video.id = "77";
        video.userId = anchor.id;
        video.title = "日出延时";
        store.videos.add(video);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_search);
        search(activity, "日出");
        // Results come from the server, hence the wait: 2 of the 3 items match.
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("山顶日出", ((TextView) row(list, 0).findViewById(R.id.tv_search_title)).getText().toString());

        row(list, 0).performClick();
        // The room's screen is awaited; the video's, below, is read at once.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("live_id"));

        row(list, 1).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets a list of one video and position 0 within it.
        assertEquals("日出延时", ((List<VideoRoomsModel>) player.getSerializableExtra("video_info")).get(0).getTitle_name());
        assertEquals(0, player.getIntExtra("position", -1));

        search(activity, "海边");
        // 海边 matches nothing: the empty view shows and the list is cleared.
        Await.until(() -> activity.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
