/*
 * Drives the message centre screen against the test server's store. Each test seeds messages for
 * one logged-in user, opens MessageActivity and waits for its list and unread badges. It then taps
 * rows or panels and checks the started activity, its extras and the read state in the store. The
 * helpers share the activity and list fields, so open must run before row, count or nextStarted.
 * message must run before open, because its first call creates and logs in the user.
 */
package com.app.ailebo.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.activity.live.HomeMyOrderActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.message.view.activity.MessageActivity;
import com.app.ailebo.home.message.view.activity.PingLunMessageLstActivity;
import com.app.ailebo.home.message.view.activity.PraiseMessageLstActivity;
import com.app.ailebo.home.message.view.activity.SystemMessageActivity;
import com.app.ailebo.home.personal.view.activity.AttentionFansActivity;
import com.app.ailebo.home.personal.view.activity.MyCouponsActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import backend.Store;

/** The message centre: unread counts, the notices and where they lead. */
public class MessageActivityTest extends AppTest {
    /**
     * Created by the first message call and reused by every later message call in the same test.
     */
    private Store.User user;
    private MessageActivity activity;
    private RecyclerView list;

    /**
     * Adds one message of the given type for the test user and sets its title to that type, so
     * list rows can be told apart by title. On the first call it also registers the user and
     * stores the token, login flag and user id in SaveCache, which the screen reads when it loads.
     */
    private Store.Message message(String type) {
        if (user == null) {
            user = server.store().addUser("13800000001", "pw123456");
            SaveCache.setToken(server.store().login(user));
            SaveCache.setIsLogin(true);
            SaveCache.setUserId(user.id);
        }
        Store.Message message = server.store().addMessage(user.id, type);
        message.title = type;
        return message;
    }

    /**
     * Builds and fully sets up the activity, then waits until the adapter holds exactly rows
     * items. Unless rows is zero, it also waits for at least one laid-out child, so that row can
     * find a view holder.
     */
    private void open(int rows) throws Exception {
        activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        list = activity.findViewById(R.id.rcy_message);
        Await.until(() -> list.getAdapter().getItemCount() == rows && (rows == 0 || list.getChildCount() > 0));
    }

    /**
     * Scrolls the position into view and drains the main looper so the RecyclerView binds it;
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
     * dereference here would then throw.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a badge as its text while visible and as an empty string while hidden, so an expected
     * "" means no badge is shown.
     */
    private String count(int id) {
        TextView count = activity.findViewById(id);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /**
     * Peeking waits without consuming; the looper is drained before getNextStartedActivity removes
     * the intent, so successive calls return started activities one at a time in order.
     */
    private Intent nextStarted() throws Exception {
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theCentreShowsTheUnreadCountsAndTheNotices() throws Exception {
        message("PRAISE");
        message("PRAISE");
        message("COMMENT");
        message("FOLLOW");
        // A message already read should leave the system badge hidden, while the 20 order messages
        // fill a whole first page.
        message("SYSTEM").read = true;
        for (int i = 0; i < 20; i++) {
            message("ORDER");
        }
        // Only 21 of the 25 seeded messages are listed in all: 20 on this first page and one more
        // after loading more.
        open(20);
        Await.until(() -> count(R.id.tv_like_number).equals("2"));
        assertEquals("1", count(R.id.tv_comment_number));
        assertEquals("1", count(R.id.tv_follow_number));
        assertEquals("", count(R.id.tv_sytem_number));
        // Row 0 holds an order message even though the praise messages were added first.
        assertEquals("ORDER", ((TextView) row(0).findViewById(R.id.tv_message_title)).getText().toString());

        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more brings the second page, which holds the single remaining listed message.
        Await.until(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void readingAMessageLowersItsCount() throws Exception {
        // One unread system message should give a badge of 1 and an unread dot on its row.
        Store.Message system = message("SYSTEM");
        open(1);
        Await.until(() -> count(R.id.tv_sytem_number).equals("1"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_unread).getVisibility());

        // Clicking the row marks the message read in the store and clears the system badge.
        row(0).performClick();
        Await.until(() -> count(R.id.tv_sytem_number).isEmpty());
        assertTrue(system.read);
        // Drains pending UI work so the rebound row shows the dot hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_unread).getVisibility());
    }

    @Test
    public void aTappedMessageOpensWhatItsTypeNames() throws Exception {
        // The five types are added in this order and listed reversed: row 0 is the order, then
        // coupon, coin, the link message, and YUYUE at row 4.
        message("YUYUE");
        Store.Message huodong = message("HUODONG");
        huodong.link = "https://h5.example/huodong/7";
        message("COIN");
        message("COUPON");
        Store.Message order = message("ORDER");
        open(5);

        row(0).performClick();
        assertEquals(HomeMyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening an order also marks that message read.
        Await.until(() -> order.read);

        row(1).performClick();
        Intent coupons = nextStarted();
        assertEquals(MyCouponsActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(user.id, coupons.getStringExtra("user_id"));
        assertEquals("1", coupons.getStringExtra("type"));

        row(2).performClick();
        Intent coin = nextStarted();
        assertEquals(H5CoinActivity.class.getName(), coin.getComponent().getClassName());
        // The coin page URL ends with a list page that carries the current token as its query.
        assertTrue(coin.getStringExtra("url").endsWith("ledouList.html?token=" + SaveCache.getToken()));

        row(3).performClick();
        assertEquals("https://h5.example/huodong/7", nextStarted().getStringExtra("url"));

        // A one-element array lets the anonymous receiver count broadcasts, since a captured local
        // must be effectively final.
        int[] followTab = new int[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                followTab[0]++;
            }
        }, new IntentFilter("TAB_ATTENTION_BROADCAST"));
        // The YUYUE row sends one local TAB_ATTENTION_BROADCAST and finishes the centre.
        row(4).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, followTab[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRowsOpenTheirListsAndMarkTheirKindRead() throws Exception {
        message("PRAISE");
        message("COMMENT");
        message("FOLLOW");
        // These three kinds add badges but no rows, so the list is awaited empty and the badge is
        // awaited after.
        open(0);
        Await.until(() -> count(R.id.tv_like_number).equals("1"));

        activity.findViewById(R.id.rl_like).performClick();
        assertEquals(PraiseMessageLstActivity.class.getName(), nextStarted().getComponent().getClassName());
        Await.until(() -> count(R.id.tv_like_number).isEmpty());
        // Opening the likes list marks only the praise kind read: 3 unread minus 1 leaves 2.
        assertEquals(2, server.store().unread(user.id, null));

        activity.findViewById(R.id.rl_comment).performClick();
        assertEquals(PingLunMessageLstActivity.class.getName(), nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.rl_follow).performClick();
        Intent fans = nextStarted();
        assertEquals(AttentionFansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(user.id, fans.getStringExtra("user_id"));
        assertEquals("1", fans.getStringExtra("type"));
        // Once the fans list has opened, the comment and follow messages are both read, so the
        // total reaches 0.
        Await.until(() -> server.store().unread(user.id, null) == 0);

        activity.findViewById(R.id.rl_system).performClick();
        assertEquals(SystemMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Unlike the YUYUE row, the system panel leaves the centre open.
        assertFalse(activity.isFinishing());
    }
}
