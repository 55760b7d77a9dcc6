/*
 * Seeds three videos for a user and collects two of them. It checks that the collection screen
 * shows its title and the two collected videos, with the last one collected first. A tap on the
 * second cell should start the video player with type "5", the tapped position and the whole
 * two-item list.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.activity.CollectionListActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import backend.Store;

/** The collected videos: a grid, and a tap plays one in the video player. */
public class CollectionListTest extends AppTest {

    @Test
    public void collectedVideosShowAsAGridAndATapPlaysOne() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("13800000041", "pw123456");
        for (int i = 1; i <= 3; i++) {
            Store.Video video = new Store.Video();
            // Ids 201 to 203 match titles ending 1 to 3 by the loop index.
            video.id = String.valueOf(200 + i);
            video.userId = user.id;
            video.title = "视频" + i;
            store.videos.add(video);
        }
        // 203 is collected before 201 and the grid shows video 3 first, so the grid follows the
        // order of the collections list.
        user.collections.add("203");
        user.collections.add("201");
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);

        View page = Robolectric.buildActivity(CollectionListActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        assertEquals("我的收藏", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = page.findViewById(R.id.rcy_list);
        Await.until(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("视频3", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        // a tap within a second of the last one (the device's clock starts here at 0) is ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cell 1 is video 201; its position 1 and the two-video list travel as extras.
        grid.getChildAt(1).performClick();
        // Idles the looper so any posted start runs before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the application's shadow, not from an activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("type"));
        assertEquals(1, opened.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) opened.getSerializableExtra("video_info")).size());
    }
}
