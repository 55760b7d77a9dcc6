/*
 * Drives the video recorder through Robolectric by tapping the screen's controls and advancing the
 * main looper's clock in whole seconds, so that timed work such as the countdown and section
 * recording runs. Camera and audio permissions are granted and the SDK is started before the
 * activity is built. The single test then walks the flow in order: it checks the guard on next,
 * sets the tools, records two sections and deletes one, checks that the ratio is locked, and
 * records a third section. Finally it reads the file handed to the upload screen and counts its
 * lines against the progress bar's total.
 */
package com.app.ailebo.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.view.SectionProgressBar;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Recording a short video in sections, as the create-live screen's success dialog opens the recorder. */
public class VideoRecordTest extends AppTest {

    /**
     * Runs every task posted within the given span of looper time, so recording time passes
     * without real waiting.
     */
    private static void seconds(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** A tap (after the last one's debouncing has ended). */
    private static void tap(View view) {
        // Draining pending tasks first lets any posted debounce reset run, so the click is not
        // taken as a repeat of the previous tap.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    @Test
    public void sectionsAreRecordedTheLastDeletedAndNextOpensPublishingWithTheFile() throws Exception {
        // Granted before the activity is built, so its setup already holds camera and microphone
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MyApp.getInstance().initSDK();
        // setup() runs create, start and resume, so the views exist and can be tapped.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent()).setup().get();
        SectionProgressBar bar = activity.findViewById(R.id.record_progressbar);
        View record = activity.findViewById(R.id.video_play);

        // too short to go on
        tap(activity.findViewById(R.id.video_next));
        // With nothing recorded yet, tapping next gives a toast containing 至少.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("至少"));

        // the tools apply before recording: the ratio, beauty, flash of the back camera, then the front camera
        tap(activity.findViewById(R.id.video_bili));
        assertEquals("3:4", ((TextView) activity.findViewById(R.id.video_bili_tv)).getText().toString());
        tap(activity.findViewById(R.id.video_meiyan));
        assertTrue(activity.findViewById(R.id.video_meiyan).isSelected());
        tap(activity.findViewById(R.id.video_shanguangdeng));
        assertTrue(activity.findViewById(R.id.video_shanguangdeng).isSelected());
        tap(activity.findViewById(R.id.video_fanzhuan));
        // Switching to the front camera clears the flash selection, and the next flash tap gives
        // the toast instead of selecting flash.
        assertFalse(activity.findViewById(R.id.video_shanguangdeng).isSelected());
        tap(activity.findViewById(R.id.video_shanguangdeng));
        assertEquals("前置摄像头不支持闪光灯", ShadowToast.getTextOfLatestToast());

        // the first section starts after the countdown; a second tap ends it
        tap(record);
        // Five seconds of looper time cover the countdown plus some recording, and the first
        // section must reach at least 1000 of progress.
        seconds(5);
        tap(record);
        long first = bar.getProgress();
        assertTrue(first >= 1000);
        assertEquals(1, bar.getSectionCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_delete).getVisibility());
        // A one-second second section must push progress past the first section's total.
        tap(record);
        seconds(1);
        tap(record);
        assertEquals(2, bar.getSectionCount());
        assertTrue(bar.getProgress() > first);
        // Delete removes only the newest section, so the count returns to 1 and progress returns
        // exactly to the first section's value.
        tap(activity.findViewById(R.id.video_delete));
        assertEquals(1, bar.getSectionCount());
        assertEquals(first, bar.getProgress());

        // the ratio is kept once recording has begun
        tap(activity.findViewById(R.id.video_bili));
        // Once a section exists, tapping the ratio tool leaves it at 3:4.
        assertEquals("3:4", ((TextView) activity.findViewById(R.id.video_bili_tv)).getText().toString());

        tap(record);
        seconds(2);
        tap(record);
        long total = bar.getProgress();
        assertTrue(total > first);
        tap(activity.findViewById(R.id.video_next));
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadVideoActivty.class.getName(), upload.getComponent().getClassName());
        File video = new File(upload.getStringExtra("video_path"));
        // The file is read as UTF-8 text with one line per frame, and the line count must be total
        // / 100 with integer division: for example, a total of 3550 expects 35 lines.
        String[] frames = new String(Files.readAllBytes(video.toPath()), StandardCharsets.UTF_8).split("\n");
        assertEquals(total / 100, frames.length);
        // The first line records the camera, ratio and beauty settings chosen before recording.
        assertTrue(frames[0].contains("front 3:4 beauty"));
        assertTrue(upload.getStringExtra("cover_path").startsWith("file:"));
    }
}
