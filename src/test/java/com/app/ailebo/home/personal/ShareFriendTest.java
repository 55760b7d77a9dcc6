/*
 * Checks the invite screen in a single test. The store gets a logged-in user, two friends whose
 * invitedBy points to that user, and two tickets. The screen is then opened and checked: its code,
 * friend count and lists, the copy button, the WeChat share and a ticket's popup. WeChat.install
 * sets WeChat up for the test so takeShareRequest can return the share request the app sent.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.activity.ShareFriendAcitivty;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.app.ailebo.testing.WeChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

/** Inviting friends: the user's code, the friends it brought, the tickets won, sharing the invite link. */
public class ShareFriendTest extends AppTest {

    @Test
    public void theInviteScreenShowsTheCodeFriendsAndTicketsAndSharesTheLinkToWeChat() throws Exception {
        MyApp.getInstance().initSDK();
        WeChat.install();
        Store store = server.store();
        Store.User user = store.addUser("13800000021", "pw123456");
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);
        // The friends are linked only through invitedBy; the count below reads 2.
        for (String phone : new String[]{"13800000022", "13800000023"}) {
            Store.User friend = store.addUser(phone, "pw123456");
            friend.invitedBy = user.id;
            friend.invitedTime = "2024-05-01 10:00";
        }
        // Tickets are stored as plain maps with the fields ticket builds; the two differ in
        // verifyFlag.
        user.inviteTickets.add(ticket("T1", "咖啡兑换券", "0"));
        user.inviteTickets.add(ticket("T2", "电影兑换券", "1"));

        View page = Robolectric.buildActivity(ShareFriendAcitivty.class, new Intent()).setup().get().getWindow().getDecorView();
        // The code arrives with the server's answer; the count and lists are read right after it.
        Await.until(() -> user.inviteCode.equals(text(page, R.id.yaoqingma_tv)));
        assertEquals("已邀请2位好友", text(page, R.id.tv_friend_count));
        ListView friends = page.findViewById(R.id.histroy_list);
        assertEquals(2, friends.getAdapter().getCount());
        ListView tickets = page.findViewById(R.id.shangpin_list);
        assertEquals(2, tickets.getAdapter().getCount());

        click(page, R.id.copy_btn);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the code in the clipboard's primary clip.
        assertEquals(user.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(page, R.id.share_wx);
        SendMessageToWX.Req share = WeChat.takeShareRequest();
        assertNotNull(share);
        // Shared to a WeChat chat, the session scene; the page URL is the store's invite address
        // with the code appended.
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals(store.inviteShareUrl + user.inviteCode, ((WXWebpageObject) share.message.mediaObject).webpageUrl);

        // Builds the first ticket's row, verifyFlag "0", straight from the adapter; tapping its
        // Relative_back view shows a popup.
        View unused = tickets.getAdapter().getView(0, null, tickets);
        unused.findViewById(R.id.Relative_back).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
    }

    private static Map<String, Object> ticket(String id, String name, String verifyFlag) {
        // LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("ticketId", id);
        ticket.put("ticketName", name);
        ticket.put("createTime", "2024-05-01 10:00");
        ticket.put("verifyFlag", verifyFlag);
        return ticket;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void click(View page, int id) {
        // Runs what the tap posted to the main looper before returning.
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
