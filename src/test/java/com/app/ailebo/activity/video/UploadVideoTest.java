/*
 * Drives the video upload screen under Robolectric against the in-memory backend Store. The test
 * signs a user in, seeds two columns and writes a small video and cover into the cache directory.
 * It then launches the activity with their paths as extras and waits for the first column to be
 * shown. Sending without a title must store nothing. After a title, the second column and the
 * second privacy entry are chosen, a send must finish the activity, record the video and upload
 * both files under names built from the new video id.
 */
package com.app.ailebo.activity.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Store;

/** Publishing a recorded video as the recorder's "next" opens the screen. */
public class UploadVideoTest extends AppTest {

    /** Picks an entry of the list dialog shown last. */
    private static void chooseItem(int position) {
        // Relies on the dialog opened by the preceding click being the latest one, so it must be
        // called right after that click.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view comes straight from the adapter, so the item click listener fires without
        // the dialog's list being laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void sendingPublishesTheVideoAndUploadsItsFileAndCover() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("13800000001", "pw123456");
        // The token from the store's login and the login flag are saved before the activity
        // starts.
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);
        MyApp.getInstance().initSDK();
        // Each pair is a column name and its customId; the second pair's "12" is the columnId the
        // send must carry.
        for (String[] c : new String[][]{{"旅行", "11"}, {"美食", "12"}}) {
            Store.Column column = new Store.Column();
            column.type = "1";
            column.name = c[0];
            column.customId = c[1];
            store.columns.add(column);
        }
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(folder, "video_1.mp4");
        // The video bytes are arbitrary text; they are compared byte for byte with the uploaded
        // copy later.
        Files.write(video.toPath(), "frame 100ms back 9:16\nframe 200ms back 9:16\n".getBytes(StandardCharsets.UTF_8));
        File cover = new File(folder, "cover_1.jpg");
        Files.write(cover.toPath(), "cover".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent();
        intent.putExtra("video_path", video.getAbsolutePath());
        // The cover goes in as a file URI string, while the video goes in as a plain absolute
        // path.
        intent.putExtra("cover_path", Uri.fromFile(cover).toString());
        UploadVideoActivty activity = Robolectric.buildActivity(UploadVideoActivty.class, intent).setup().get();
        TextView column = activity.findViewById(R.id.upload_video_fenlei_tv);
        // The label fills in asynchronously once the columns arrive, so it is polled until it
        // shows the first column.
        Await.until(() -> column.getText().toString().equals("旅行"));

        // no title, nothing is sent
        activity.findViewById(R.id.upload_video_send).performClick();
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        assertTrue(store.videos.isEmpty());

        ((EditText) activity.findViewById(R.id.upload_video_content)).setText("海边的清晨");
        // The counter shows the title length over the limit: the five-character title gives
        // "5/30".
        assertEquals("5/30", ((TextView) activity.findViewById(R.id.tv_upload_video_title)).getText().toString());
        // Pending main-looper tasks run before the next click so it acts on a settled screen.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.upload_video_fenlei_lin).performClick();
        chooseItem(1);
        assertEquals("美食", column.getText().toString());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.upload_video_yinsi_lin).performClick();
        chooseItem(1);
        assertEquals("私密", ((TextView) activity.findViewById(R.id.upload_video_yinsi_tv)).getText().toString());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.upload_video_send).performClick();

        Await.until(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.videos.size());
        Store.Video sent = store.videos.get(0);
        assertEquals("海边的清晨", sent.title);
        // "12" is the customId of the column at list position 1.
        assertEquals("12", sent.columnId);
        assertEquals(user.id, sent.userId);
        // Choosing privacy entry 1 is what makes the stored video secret.
        assertTrue(sent.secret);
        // Uploaded files are keyed "video_<id>.mp4" and "video_cover_<id>.jpg", using the id the
        // store gave the new video.
        assertArrayEquals(Files.readAllBytes(video.toPath()), store.files.get("video_" + sent.id + ".mp4"));
        assertArrayEquals("cover".getBytes(StandardCharsets.UTF_8), store.files.get("video_cover_" + sent.id + ".jpg"));
        assertTrue(sent.videoUrl.endsWith("/files/video_" + sent.id + ".mp4"));
        assertFalse(sent.ads);
    }
}
