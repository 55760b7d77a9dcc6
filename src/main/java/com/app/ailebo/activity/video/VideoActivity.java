/*
 * Records a short video as a series of sections through SectionRecorder, whose listener keeps the
 * progress bar and the buttons in step with what is recorded. Taps on the record button alternate
 * between beginning and ending a section, with a countdown of 3 before the first. Next requires at
 * least 3 s, ends any open section, joins the sections, saves a cover and opens UploadVideoActivty
 * with both. A video picked from the album is copied into the same folder and opened without a
 * cover. The preview starts only once camera and microphone permissions are granted.
 */
package com.app.ailebo.activity.video;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.view.FocusIndicator;
import com.app.ailebo.activity.video.view.SectionProgressBar;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.view.CountDownView;
import com.dortania.common.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import device.camera.SectionRecorder;
import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Records a short video in sections: a tap on the record button starts a section (the first one
 * after a countdown) and a second tap ends it; the bar shows the recorded time and where each
 * section ends. The last section can be deleted; camera, beauty, flash and the aspect ratio can be
 * changed (the ratio only before recording). "Next" joins the sections and opens the publishing
 * screen with the file and its cover; the album offers a video already on the phone instead.
 */
public class VideoActivity extends BaseActivity {

    /**
     * These are in milliseconds: showDuration divides by 1000, so 3000 shows as 3.0 and the
     * minimum message says 3.
     */
    private static final long MIN_DURATION = 3000;
    private static final long MAX_DURATION = 15000;
    private static final int REQUEST_PERMISSIONS = 100;
    private static final int REQUEST_ALBUM = 101;
    /**
     * Width:height pairs, cycled in this order by the ratio button; showRatio splits each at the
     * colon.
     */
    private static final String[] RATIOS = {"9:16", "3:4", "1:1"};

    @BindView(R.id.preview)
    GLSurfaceView preview;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.video_delete)
    ImageView videoDelete;
    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.video_xiangce)
    LinearLayout videoXiangce;
    @BindView(R.id.video_next)
    ImageView videoNext;
    @BindView(R.id.video_fanzhuan)
    LinearLayout videoFanzhuan;
    @BindView(R.id.video_meiyan)
    LinearLayout videoMeiyan;
    @BindView(R.id.video_shanguangdeng)
    LinearLayout videoShanguangdeng;
    @BindView(R.id.video_bili_tv)
    TextView videoBiliTv;
    @BindView(R.id.video_bili)
    LinearLayout videoBili;
    @BindView(R.id.record_progressbar)
    SectionProgressBar recordProgressbar;
    @BindView(R.id.video_tools_lin)
    LinearLayout videoToolsLin;
    @BindView(R.id.focus_indicator)
    FocusIndicator focusIndicator;
    @BindView(R.id.mask1)
    RelativeLayout mask1;
    @BindView(R.id.mask2)
    RelativeLayout mask2;
    @BindView(R.id.state_holder)
    TextView stateHolder;
    @BindView(R.id.live_countdown_view)
    CountDownView liveCountdownView;

    private SectionRecorder recorder;
    private File folder;
    private int ratio;
    /**
     * True while the countdown runs. record ignores taps then, so a second countdown or a section
     * cannot start on top of it.
     */
    private boolean counting;
    /**
     * Set while the activity is paused, so a countdown that ends then does not begin a section.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // Sections, joined videos, covers and album copies all go into this folder under the app's
        // cache.
        folder = new File(getCacheDir(), "video_record");
        recorder = new SectionRecorder(preview, folder, MAX_DURATION);
        recorder.setListener(new SectionRecorder.Listener() {
            @Override
            public void onSectionRecording(long duration) {
                recordProgressbar.setProgress(duration);
                showDuration(duration);
            }

            @Override
            public void onSectionAdded(long duration, int sectionCount) {
                recordProgressbar.addSection(duration);
                showState();
            }

            @Override
            public void onSectionRemoved(long duration, int sectionCount) {
                recordProgressbar.removeLastSection();
                showState();
            }

            @Override
            public void onMaxDuration() {
                ToastUtil.showToast(getContext(), "已达到最长录制时间");
            }
        });
        recordProgressbar.setDurations(MIN_DURATION, MAX_DURATION);
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus happens only when the finger lifts; returning true keeps the whole gesture
                // on the preview.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusIndicator.focusStart(event.getX(), event.getY());
                    // The indicator appears at the touch point, and its end is given the result of
                    // recorder.focus for that point.
                    focusIndicator.focusEnd(recorder.focus(event.getX(), event.getY()));
                }
                return true;
            }
        });
        showState();
        // Posted so it runs after layout, when the preview has its size; called directly in
        // onCreate, the width and height would still be 0.
        preview.post(new Runnable() {
            @Override
            public void run() {
                showRatio();
            }
        });
        // The preview waits for both permissions. PermissionGen calls startPreview on success, or
        // permissionFail on refusal, which closes the screen.
        PermissionGen.needPermission(this, REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to PermissionGen, which calls the annotated method matching
        // REQUEST_PERMISSIONS.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = REQUEST_PERMISSIONS)
    public void startPreview() {
        recorder.startPreview();
    }

    @PermissionFail(requestCode = REQUEST_PERMISSIONS)
    public void permissionFail() {
        ToastUtil.showToast(getContext(), "需要相机和录音权限才能录制视频");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // A section under way is ended here, so recording does not stay on while the screen is
        // paused.
        if (recorder.isRecording()) {
            recorder.endSection();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.release();
    }

    @OnClick({R.id.video_delete, R.id.video_play, R.id.video_xiangce, R.id.video_next, R.id.video_fanzhuan,
            R.id.video_meiyan, R.id.video_shanguangdeng, R.id.video_bili, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_play:
                record();
                break;
            case R.id.video_delete:
                recorder.deleteLastSection();
                break;
            case R.id.video_next:
                next();
                break;
            case R.id.video_xiangce:
                Intent album = new Intent(Intent.ACTION_PICK);
                album.setType("video/*");
                startActivityForResult(album, REQUEST_ALBUM);
                break;
            case R.id.video_fanzhuan:
                recorder.switchCamera();
                videoShanguangdeng.setSelected(false);
                break;
            case R.id.video_meiyan:
                videoMeiyan.setSelected(!videoMeiyan.isSelected());
                recorder.setBeautyEnabled(videoMeiyan.isSelected());
                break;
            case R.id.video_shanguangdeng:
                // setFlashEnabled returns false when the flash cannot be set, and the button
                // changes state only when it returns true.
                if (recorder.setFlashEnabled(!videoShanguangdeng.isSelected())) {
                    videoShanguangdeng.setSelected(!videoShanguangdeng.isSelected());
                } else {
                    ToastUtil.showToast(getContext(), "前置摄像头不支持闪光灯");
                }
                break;
            case R.id.video_bili:
                // Once any section exists, or one is under way, the ratio is fixed. Before that,
                // each tap moves on by one and wraps, with 1:1 going back to 9:16.
                if (recorder.getSectionCount() > 0 || recorder.isRecording()) {
                    ToastUtil.showToast(getContext(), "录制开始后不能修改画面比例");
                } else {
                    ratio = (ratio + 1) % RATIOS.length;
                    recorder.setAspectRatio(RATIOS[ratio]);
                    showRatio();
                }
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    /** Starts a section (the first one after the countdown) or ends the one under way. */
    private void record() {
        if (counting) {
            return;
        }
        if (recorder.isRecording()) {
            recorder.endSection();
        } else if (recorder.getDuration() >= MAX_DURATION) {
            ToastUtil.showToast(getContext(), "已达到最长录制时间");
        } else if (recorder.getSectionCount() == 0) {
            // Only the first section waits for the countdown; counting is cleared in its finish
            // before beginSection runs.
            counting = true;
            liveCountdownView.setCallBack(new CountDownView.Callback() {
                @Override
                public void finish() {
                    counting = false;
                    beginSection();
                }
            });
            liveCountdownView.start(3);
        } else {
            beginSection();
        }
    }

    private void beginSection() {
        // The countdown may finish after the user has left or paused the screen, and no section is
        // begun then.
        if (isFinishing() || paused) {
            return;
        }
        // beginSection returns false when recording cannot start. The state is refreshed only when
        // it did start, to show the recording icon and hide the tools.
        if (recorder.beginSection()) {
            showState();
        } else {
            ToastUtil.showToast(getContext(), "无法开始录制");
        }
    }

    private void next() {
        // The open section is ended first, so its time counts in the minimum check and it is
        // included in the join.
        if (recorder.isRecording()) {
            recorder.endSection();
        }
        if (recorder.getDuration() < MIN_DURATION) {
            ToastUtil.showToast(getContext(), "视频至少需要录制" + MIN_DURATION / 1000 + "秒");
            return;
        }
        try {
            // One timestamp names both files, so a video and its cover pair up in the folder.
            long now = System.currentTimeMillis();
            File video = recorder.concatSections(new File(folder, "video_" + now + ".mp4"));
            File cover = recorder.saveCover(new File(folder, "cover_" + now + ".jpg"));
            // This screen is not finished, so going back from publishing returns here.
            openUpload(video, cover);
        } catch (IOException e) {
            ToastUtil.showToast(getContext(), "视频保存失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked video is copied into the folder, so the publishing screen always gets a plain
        // file path.
        File video = new File(folder, "album_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(video)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            openUpload(video, null);
        } catch (IOException | NullPointerException e) {
            ToastUtil.showToast(getContext(), "无法读取所选视频");
        }
    }

    private void openUpload(File video, File cover) {
        Intent intent = new Intent(this, UploadVideoActivty.class);
        intent.putExtra("video_path", video.getAbsolutePath());
        if (cover != null) {
            // Passed as a file uri string, which UploadVideoActivty parses back and reads through
            // the content resolver.
            intent.putExtra("cover_path", Uri.fromFile(cover).toString());
        }
        startActivity(intent);
    }

    /** The buttons that apply to what is recorded so far, and the recorded time. */
    private void showState() {
        boolean recording = recorder.isRecording();
        // Before anything is recorded, only the record button, the tools and the album show. While
        // recording, the tools, album, delete and next are all hidden. INVISIBLE keeps their
        // space, so the layout does not shift.
        videoPlay.setImageResource(recording ? R.drawable.ic_video_recording : R.drawable.ic_video_record);
        videoDelete.setVisibility(!recording && recorder.getSectionCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        videoNext.setVisibility(!recording && recorder.getDuration() >= MIN_DURATION ? View.VISIBLE : View.INVISIBLE);
        videoToolsLin.setVisibility(recording ? View.INVISIBLE : View.VISIBLE);
        videoXiangce.setVisibility(recorder.getSectionCount() == 0 && !recording ? View.VISIBLE : View.INVISIBLE);
        showDuration(recorder.getDuration());
        showRatio();
    }

    private void showDuration(long duration) {
        // Shows seconds to one decimal: 2500 shows as 2.5 followed by the seconds sign.
        stateHolder.setText(String.format("%.1f秒", duration / 1000f));
    }

    /** The ratio's name, and the dark bands above and below the part of the preview it keeps. */
    private void showRatio() {
        videoBiliTv.setText(RATIOS[ratio]);
        String[] parts = RATIOS[ratio].split(":");
        int width = preview.getWidth();
        int height = preview.getHeight();
        // This is the height kept for the ratio at the preview's full width. At 1080 by 1920, 3:4
        // keeps 1440 and leaves two 240-pixel bands, while 9:16 keeps 1920 and leaves none.
        int kept = width * Integer.parseInt(parts[1]) / Integer.parseInt(parts[0]);
        // A ratio taller than the preview would give a negative band, so the band is clamped to 0.
        int band = Math.max(0, (height - kept) / 2);
        mask1.getLayoutParams().height = band;
        mask2.getLayoutParams().height = band;
        mask1.requestLayout();
        mask2.requestLayout();
    }
}
