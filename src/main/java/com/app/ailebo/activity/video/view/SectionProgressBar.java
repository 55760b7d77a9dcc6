package com.app.ailebo.activity.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's progress bar: the recorded time out of the longest allowed, with a mark where each
 * recorded section ends, and a grey mark at the shortest length that may be published.
 */
public class SectionProgressBar extends View {

    private final Paint paint = new Paint();
    private final List<Long> sectionEnds = new ArrayList<>();
    private long maxDuration = 1;
    private long minDuration;
    private long progress;

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurations(long minDuration, long maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    /** The time recorded so far, the section under way included. */
    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    /** A section has ended at the recorded time. */
    public void addSection(long end) {
        sectionEnds.add(end);
        setProgress(end);
    }

    /** The last section was deleted: the bar goes back to the end of the one before. */
    public void removeLastSection() {
        if (!sectionEnds.isEmpty()) {
            sectionEnds.remove(sectionEnds.size() - 1);
        }
        setProgress(sectionEnds.isEmpty() ? 0 : sectionEnds.get(sectionEnds.size() - 1));
    }

    public int getSectionCount() {
        return sectionEnds.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.rgb(255, 200, 0));
        canvas.drawRect(0, 0, width * Math.min(1f, progress / (float) maxDuration), height, paint);
        paint.setColor(Color.GRAY);
        float min = width * minDuration / (float) maxDuration;
        canvas.drawRect(min - 2, 0, min + 2, height, paint);
        paint.setColor(Color.WHITE);
        for (long end : sectionEnds) {
            float x = width * end / (float) maxDuration;
            canvas.drawRect(x - 2, 0, x + 2, height, paint);
        }
    }
}
