/*
 * Seeds 21 likes from one fan for a logged-in user. It checks that the likes list first shows 20
 * rows with the fan's nickname, then loads the 21st and switches load-more off.
 */
package com.app.ailebo.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.message.view.activity.PraiseMessageLstActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** The likes page of the message centre. */
public class PraiseMessageLstActivityTest extends AppTest {

    @Test
    public void theLikesAreListedAPageAtATime() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("13800000001", "pw123456");
        Store.User fan = store.addUser("13800000002", "pw123456");
        // 21 is one more than the first page of 20, so exactly one like arrives with the second
        // page.
        for (int i = 0; i < 21; i++) {
            Store.Message like = store.addMessage(user.id, "PRAISE");
            like.fromUserId = fan.id;
        }
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);

        PraiseMessageLstActivity activity = Robolectric.buildActivity(PraiseMessageLstActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_list);
        // Also waiting for a laid-out child means getChildAt(0) below is not null.
        Await.until(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        assertEquals("用户0002", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Await.until(() -> list.getAdapter().getItemCount() == 21);
        // Once the last like has arrived, load-more is switched off.
        assertFalse(refresh.isEnableLoadMore());
    }
}
