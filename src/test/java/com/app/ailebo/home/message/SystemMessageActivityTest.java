/*
 * Checks the system messages page. It lists only the SYSTEM message, shows an unread dot, and a
 * tap clears the dot while marking the message read in the store. After a load-more, reading a
 * message reloads the list from page one, giving 20 rows rather than stacking onto the 21 already
 * shown.
 */
package com.app.ailebo.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.message.view.activity.SystemMessageActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** The system messages page. */
public class SystemMessageActivityTest extends AppTest {

    @Test
    public void theSystemMessagesAreListedAndATappedOneIsRead() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("13800000001", "pw123456");
        // The order message is not listed here and stays unread, which the final count of 1
        // checks.
        store.addMessage(user.id, "ORDER");
        Store.Message system = store.addMessage(user.id, "SYSTEM");
        system.title = "系统维护";
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);

        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_message);
        Await.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("系统维护", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

        row.performClick();
        Await.until(() -> system.read);
        // The row is read afresh from the list because it may be rebound or recreated after the
        // read.
        Await.until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.iv_unread).getVisibility() == View.GONE);
        assertEquals(1, store.unread(user.id, null));
    }

    @Test
    public void readingAMessageAfterLoadingMoreListsPageOneOnce() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("13800000001", "pw123456");
        // 21 messages give a full first page of 20 and one more on the second.
        for (int i = 0; i < 21; i++) {
            store.addMessage(user.id, "SYSTEM").title = "系统" + i;
        }
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);

        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_message);
        Await.until(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        Await.until(() -> list.getAdapter().getItemCount() == 21);
        // Tapping the first row marks one message read: 21 minus 1 leaves 20 unread.
        list.getChildAt(0).performClick();
        Await.until(() -> store.unread(user.id, null) == 20);
        // After the read the list holds page one alone: 20 rows, not the 21 loaded before.
        Await.until(() -> list.getAdapter().getItemCount() == 20);
    }
}
