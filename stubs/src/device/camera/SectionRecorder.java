package device.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's camera and video encoder (a device that can't run here). The preview
 * shows a dark surface. Recording runs in real time in sections: while a section records, a frame
 * is written to the section's file every FRAME ms (a line naming the frame and the camera's
 * settings), up to the longest duration allowed; the last section can be deleted, and the sections
 * are joined into one file. Front or back camera, flash (back camera only), beauty and the aspect
 * ratio are kept and written into the frames; a focus request succeeds.
 */
public class SectionRecorder {

    public interface Listener {
        /** Each frame of a section under way: the whole recorded duration so far. */
        void onSectionRecording(long duration);

        void onSectionAdded(long duration, int sectionCount);

        void onSectionRemoved(long duration, int sectionCount);

        /** The longest duration is reached: the section under way has ended. */
        void onMaxDuration();
    }

    public static final long FRAME = 100;

    private final GLSurfaceView preview;
    private final File folder;
    private final long maxDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<File> sections = new ArrayList<>();
    private final List<Long> sectionDurations = new ArrayList<>();
    private Listener listener;
    private OutputStream section;
    private long sectionDuration;
    private boolean frontCamera;
    private boolean flash;
    private boolean beauty;
    private String aspectRatio = "9:16";
    private boolean previewing;

    public SectionRecorder(GLSurfaceView preview, File folder, long maxDuration) {
        this.preview = preview;
        this.folder = folder;
        this.maxDuration = maxDuration;
        folder.mkdirs();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startPreview() {
        previewing = true;
        preview.setBackgroundColor(Color.rgb(30, 30, 30));
    }

    public void stopPreview() {
        endSection();
        previewing = false;
    }

    public boolean isRecording() {
        return section != null;
    }

    public boolean beginSection() {
        if (!previewing || section != null || getDuration() >= maxDuration) {
            return false;
        }
        try {
            File file = new File(folder, "section_" + sections.size() + ".mp4");
            section = new FileOutputStream(file);
            sections.add(file);
            sectionDuration = 0;
            handler.postDelayed(frame, FRAME);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean endSection() {
        if (section == null) {
            return false;
        }
        handler.removeCallbacks(frame);
        try {
            section.close();
        } catch (IOException ignored) {
        }
        section = null;
        sectionDurations.add(sectionDuration);
        if (listener != null) {
            listener.onSectionAdded(getDuration(), sections.size());
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (section != null || sections.isEmpty()) {
            return false;
        }
        sections.remove(sections.size() - 1).delete();
        sectionDurations.remove(sectionDurations.size() - 1);
        if (listener != null) {
            listener.onSectionRemoved(getDuration(), sections.size());
        }
        return true;
    }

    /** The recorded duration, the section under way included. */
    public long getDuration() {
        long duration = section == null ? 0 : sectionDuration;
        for (long d : sectionDurations) {
            duration += d;
        }
        return duration;
    }

    public int getSectionCount() {
        return sectionDurations.size();
    }

    /** Switches between the back and the front camera; the front one has no flash. */
    public boolean switchCamera() {
        frontCamera = !frontCamera;
        flash = false;
        return frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean setFlashEnabled(boolean enabled) {
        if (enabled && frontCamera) {
            return false;
        }
        flash = enabled;
        return true;
    }

    public void setBeautyEnabled(boolean enabled) {
        beauty = enabled;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean focus(float x, float y) {
        return previewing;
    }

    /** Joins the sections, in order, into one file. */
    public File concatSections(File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (File file : sections) {
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return out;
    }

    /** The video's first frame as a picture: the dark surface the preview shows. */
    public File saveCover(File out) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 30, 30));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        return out;
    }

    /** Stops recording and deletes the sections. */
    public void release() {
        stopPreview();
        for (File file : sections) {
            file.delete();
        }
        sections.clear();
        sectionDurations.clear();
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (section == null) {
                return;
            }
            sectionDuration += FRAME;
            try {
                section.write(("frame " + getDuration() + "ms " + (frontCamera ? "front" : "back") + " " + aspectRatio
                        + (beauty ? " beauty" : "") + (flash ? " flash" : "") + "\n").getBytes("UTF-8"));
            } catch (IOException ignored) {
            }
            if (getDuration() >= maxDuration) {
                endSection();
                if (listener != null) {
                    listener.onMaxDuration();
                }
                return;
            }
            if (listener != null) {
                listener.onSectionRecording(getDuration());
            }
            handler.postDelayed(this, FRAME);
        }
    };
}
