/*
 * Checks the comment notices. A fan's comment is posted through the server's push endpoint, then
 * the owner logs in and opens the comment list. A tap there opens the comment detail with the
 * comment's id and model. In the detail, the reply popup rejects empty text, then sends a reply,
 * lists it and raises the commenter's unread count. aFanComments sets the owner and comment fields
 * and is called first by each test; openFromTheList relies on that state.
 */
package com.app.ailebo.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.message.view.activity.PingLunDetailActivity;
import com.app.ailebo.home.message.view.activity.PingLunMessageLstActivity;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.model.PingLunMessageLstModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The comments page, a comment's replies and the reply box. */
public class PingLunMessageTest extends AppTest {
    private Store.User owner;
    private Store.Comment comment;

    /** A fan comments on the logged-in owner's video, as the video player sends it. */
    private void aFanComments() throws Exception {
        Store store = server.store();
        owner = store.addUser("13800000001", "pw123456");
        Store.User fan = store.addUser("13800000002", "pw123456");
        Store.Video video = new Store.Video();
        video.id = store.newId();
        video.userId = owner.id;
        store.videos.add(video);
        // The post carries the fan's token, so the fan is the comment's author and the owner,
        // whose video it is, sees it in the list.
        FormBody form = new FormBody.Builder().add("command", "vcomment").add("token", store.login(fan))
                .add("video_id", video.id).add("contents", "好看").build();
        // The call runs synchronously and the response is closed at once, since only the store's
        // side effect is used.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/apis/push.php").post(form).build()).execute().close();
        // The store holds just this one comment at this point, so index 0 is it.
        comment = store.comments.get(0);
        // The owner logs in only after the fan's post, so the screens below run as the owner.
        SaveCache.setToken(store.login(owner));
        SaveCache.setIsLogin(true);
    }

    /**
     * Opens the comment list, waits for its single row, checks the row's text and taps it,
     * returning the intent that tap started.
     */
    private Intent openFromTheList() throws Exception {
        PingLunMessageLstActivity activity = Robolectric.buildActivity(PingLunMessageLstActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_list);
        Await.until(() -> list.getChildCount() == 1);
        assertEquals("好看", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        list.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aCommentOpensItsDetail() throws Exception {
        aFanComments();
        Intent detail = openFromTheList();
        assertEquals(PingLunDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(comment.id, detail.getStringExtra("father_id"));
        PingLunMessageLstModel data = (PingLunMessageLstModel) detail.getSerializableExtra("data");
        // The model carries the commenting fan's nickname and the commented video's id.
        assertEquals("用户0002", data.getNickname());
        assertEquals(comment.videoId, data.getVideo_id());
    }

    @Test
    public void aReplyIsSentAndListedUnderItsComment() throws Exception {
        aFanComments();
        PingLunDetailActivity activity = Robolectric.buildActivity(PingLunDetailActivity.class, openFromTheList()).setup().get();
        assertEquals("好看", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        ListView replies = activity.findViewById(R.id.rcy_list);

        // Tapping the data area opens the reply popup, taken as the latest popup window.
        activity.findViewById(R.id.rl_data).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_send).performClick();
        // Sending with an empty box only shows a toast, so the store still holds one comment.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().comments.size());

        ((EditText) pop.getContentView().findViewById(R.id.et_pinglun)).setText("谢谢");
        pop.getContentView().findViewById(R.id.tv_send).performClick();
        Await.until(() -> replies.getChildCount() == 1);
        assertFalse(pop.isShowing());
        assertEquals("谢谢", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // The reply comes back at index 0, ahead of the original comment, and points at it through
        // fatherId.
        Store.Comment reply = server.store().comments.get(0);
        assertEquals(comment.id, reply.fatherId);
        // The reply adds one unread COMMENT notice for the fan who wrote the comment.
        assertEquals(1, server.store().unread(comment.userId, "COMMENT"));

        // The reply row's avatar opens the home page of its author, the owner who replied.
        replies.getChildAt(0).findViewById(R.id.iv_head).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(owner.id, page.getStringExtra("user_id"));
        // Drains pending main-looper work before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
