/*
 * Logs in a user who has joined an anchor's fan group and whose own group has one member, then
 * opens the fan group screen with that user's id and type "1". On the first tab the joined group
 * shows with a leave action. Tapping it raises a confirm dialog, and confirming must empty the
 * list, drop the membership from the store and show a toast. Switching to the second tab then
 * lists the member of the user's own group.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.personal.view.activity.FansGroupActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Fan groups, opened as the panels open them (user_id, type "1"): the groups joined and the own group's members. */
public class FansGroupTest extends AppTest {

    /**
     * Reads a text from the view holder at an adapter position. The holder must already be bound;
     * otherwise findViewHolderForAdapterPosition returns null and this line throws.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void iLeaveAGroupIJoinedAndSeeMyGroupsMembers() throws Exception {
        Store store = server.store();
        Store.User me = store.addUser("13800000001", "pw123456");
        Store.User anchor = store.addUser("13800000002", "pw123456");
        anchor.nickname = "主播";
        Store.User member = store.addUser("13800000003", "pw123456");
        member.nickname = "铁粉";
        // Each fanGroups entry is "member>owner". The first puts the user in the anchor's group,
        // and the second puts the member in the user's own group.
        store.fanGroups.add(me.id + ">" + anchor.id);
        store.fanGroups.add(member.id + ">" + me.id);
        SaveCache.setToken(store.login(me));
        SaveCache.setUserId(me.id);
        SaveCache.setIsLogin(true);

        FansGroupActivity screen = Robolectric.buildActivity(FansGroupActivity.class,
                new Intent().putExtra("user_id", me.id).putExtra("type", "1")).setup().get();
        RecyclerView joined = AttentionFansTest.list(screen, "1", 1);
        assertEquals("主播", text(joined, 0, R.id.tv_name));
        assertEquals("退出", text(joined, 0, R.id.tv_operate));
        joined.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_operate).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出该粉丝团吗？", ((TextView) confirm.findViewById(R.id.base_dialog_title)).getText().toString());
        // Idling here lets any work posted while the dialog was shown run before its right button
        // is clicked.
        ShadowLooper.idleMainLooper();
        confirm.findViewById(R.id.base_dialog_right).performClick();

        AttentionFansTest.list(screen, "1", 0);
        // The leave must have removed exactly the entry seeded for the user in the anchor's group.
        assertFalse(store.fanGroups.contains(me.id + ">" + anchor.id));
        assertEquals("退出粉丝团成功", ShadowToast.getTextOfLatestToast());

        ((CommonTabLayout) screen.findViewById(R.id.home_tab_layout)).getTitleView(1).performClick();
        RecyclerView members = AttentionFansTest.list(screen, "2", 1);
        assertEquals("铁粉", text(members, 0, R.id.tv_name));
        assertEquals("+关注", text(members, 0, R.id.tv_operate));
    }
}
