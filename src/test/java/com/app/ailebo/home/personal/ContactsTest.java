/*
 * Logs in a user whose contacts hold two registered users and one unregistered number, opens the
 * contacts screen, and checks its rows against the follow edges seeded in the store. Follows are
 * stored as "follower>followed" strings, so the two edges written for the mutual user give that
 * row a different label from the plain friend's row. The test then taps the first row's follow
 * label and expects both the label and the store to change. Finally it taps the row itself and
 * checks which page starts.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.personal.view.activity.TongXunLuActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

/** The contacts who use the app: their follow state, following one, opening one's page. */
public class ContactsTest extends AppTest {

    @Test
    public void contactsWhoUseTheAppAreListedFollowedFromTheRowAndOpened() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("13800000031", "pw123456");
        Store.User friend = store.addUser("13800000032", "pw123456");
        Store.User mutual = store.addUser("13800000033", "pw123456");
        user.contacts.add(friend.phone);
        user.contacts.add(mutual.phone);
        // This number has no registered user. The title and the list are expected to count only
        // the two matching users, so three contacts give two rows.
        user.contacts.add("13800000039");
        store.follows.add(user.id + ">" + mutual.id);
        store.follows.add(mutual.id + ">" + user.id);
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);

        View page = Robolectric.buildActivity(TongXunLuActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.rcy_list);
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("已有2位好友加入爱乐播", text(page, R.id.title));
        assertEquals(friend.nickname, text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals("关注", text(list.getChildAt(0), R.id.tv_guanzhu));
        assertEquals("互相关注", text(list.getChildAt(1), R.id.tv_guanzhu));

        // Row 0 is the friend, whom no one follows here. Tapping its label must add the
        // user>friend edge that the store check below reads.
        list.getChildAt(0).findViewById(R.id.tv_guanzhu).performClick();
        Await.until(() -> list.getChildAt(0) != null && "已关注".equals(text(list.getChildAt(0), R.id.tv_guanzhu)));
        assertTrue(store.isFollowing(user.id, friend.id));

        list.getChildAt(0).performClick();
        // Idling the main looper runs the work the row click posted, so the started intent is
        // recorded before it is read from the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(friend.id, opened.getStringExtra("user_id"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
