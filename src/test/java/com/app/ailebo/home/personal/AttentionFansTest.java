/*
 * Opens the follows and fans screen for a user id and list type, then checks rows, follow-button
 * labels, tab counts and taps. Follow links are seeded straight into the store as
 * "follower>followed" strings. logIn must run first, since it sets the shared store and me fields
 * that user, open and the assertions use. The static list helper finds the page's fragment and
 * lays out its RecyclerView so view holders exist.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.personal.view.activity.AttentionFansActivity;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.personal.view.fragment.BaseFansFragment;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import backend.Store;

/** Follows and fans lists, opened as the panels open them (user_id, type 1 follows / 2 fans). */
public class AttentionFansTest extends AppTest {
    private Store store;
    private Store.User me;
    private AttentionFansActivity screen;

    /**
     * Registers a user with a fixed password and sets the nickname that the rows show.
     */
    private Store.User user(String phone, String nickname) {
        Store.User user = store.addUser(phone, "pw123456");
        user.nickname = nickname;
        return user;
    }

    private void logIn() {
        store = server.store();
        me = user("13800000001", "我");
        SaveCache.setToken(store.login(me));
        SaveCache.setUserId(me.id);
        SaveCache.setIsLogin(true);
    }

    private void open(String userId, String type) {
        screen = Robolectric.buildActivity(AttentionFansActivity.class,
                new Intent().putExtra("user_id", userId).putExtra("type", type)).setup().get();
    }

    /** The list of a page (type "1" follows, "2" fans) once it shows the given number of rows, laid out. */
    static RecyclerView list(android.support.v4.app.FragmentActivity screen, String type, int rows) throws Exception {
        // A one-element array carries the found list out of the lambda, whose captured locals must
        // be effectively final.
        RecyclerView[] found = new RecyclerView[1];
        Await.until(() -> {
            // Scans every fragment for a BaseFansFragment of the wanted type whose view exists; a
            // fragment's view is null until it is created.
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page instanceof BaseFansFragment && type.equals(((BaseFansFragment) page).type) && page.getView() != null) {
                    found[0] = page.getView().findViewById(R.id.rcy_list);
                }
            }
            return found[0] != null;
        });
        RecyclerView list = found[0];
        Await.until(() -> list.getAdapter().getItemCount() == rows);
        // Measures and lays out at a fixed 1080 by 4000 size, so the few rows here are bound and
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Reads a text view from a bound row; the row must be laid out first, or the holder is null.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private String tab(int position) {
        return ((CommonTabLayout) screen.findViewById(R.id.home_tab_layout)).getTitleView(position).getText().toString();
    }

    @Test
    public void myFollowsListsThemUnfollowsFromARowAndOpensAUsersPage() throws Exception {
        logIn();
        Store.User friend = user("13800000002", "好友");
        Store.User star = user("13800000003", "明星");
        store.follows.add(me.id + ">" + friend.id);
        store.follows.add(me.id + ">" + star.id);
        store.follows.add(friend.id + ">" + me.id);

        open(me.id, "1");
        RecyclerView follows = list(screen, "1", 2);
        // The star is at row 0 and the friend at row 1.
        assertEquals("明星", text(follows, 0, R.id.tv_name));
        assertEquals("已关注", text(follows, 0, R.id.tv_guanzhu));
        assertEquals("相互关注", text(follows, 1, R.id.tv_guanzhu));
        // The tab titles carry the counts: 2 follows and 1 fan, the friend.
        Await.until(() -> tab(0).equals("关注 2") && tab(1).equals("粉丝 1"));

        // Tapping the button on the star's row unfollows; the list reloads to one row and the
        // follows tab drops to 1.
        follows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_guanzhu).performClick();
        list(screen, "1", 1);
        assertFalse(store.isFollowing(me.id, star.id));
        Await.until(() -> tab(0).equals("关注 1"));

        // After the reload, row 0 is the friend, and tapping it opens the friend's page.
        follows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(friend.id, page.getStringExtra("user_id"));
    }

    @Test
    public void anotherUsersFollowsShowMyStateAndIFollowFromARow() throws Exception {
        logIn();
        Store.User other = user("13800000002", "别人");
        Store.User third = user("13800000003", "第三人");
        // The other user follows me and the third; the list is theirs, but the buttons show my own
        // relation to each row.
        store.follows.add(other.id + ">" + me.id);
        store.follows.add(other.id + ">" + third.id);

        open(other.id, "1");
        RecyclerView follows = list(screen, "1", 2);
        assertEquals("第三人", text(follows, 0, R.id.tv_name));
        assertEquals("+关注", text(follows, 0, R.id.tv_guanzhu));
        // my own row has no button
        assertEquals(View.GONE, follows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_guanzhu).getVisibility());

        // Follows the third user from this list; the last wait calls list again so it reads the
        // reloaded row.
        follows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_guanzhu).performClick();
        Await.until(() -> store.isFollowing(me.id, third.id));
        Await.until(() -> text(list(screen, "1", 2), 0, R.id.tv_guanzhu).equals("已关注"));
        assertTrue(store.isFollowing(me.id, third.id));
    }
}
