/*
 * Draws a TextView's text inside a ring whose arc shows how far a countdown of timeMillis has run.
 * innerStart clamps the starting offset, reports it, and posts tick, which adds one STEP per run,
 * reports again and reposts itself until the full time is reached. stop, and detaching from the
 * window, remove the pending tick. Each report sets progress to the share of time run as a
 * percentage, redraws, and passes listenerWhat, that percentage and the milliseconds run to the
 * listener. onDraw paints the full ring in the outline colour and the arc over it in the progress
 * colour, starting at the top.
 */
package com.app.ailebo.component.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with a ring around it that fills as a countdown runs: the red packet's wait until it
 * can be taken. The listener hears each second's progress (0 to 100) and the milliseconds run;
 * at 100 the countdown has ended.
 */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        /** The ring fills from empty to full. */
        COUNT,
        /** The ring empties from full. */
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, float progress, long progressMillis);
    }

    /**
     * Length of one tick in milliseconds; the countdown advances in steps of this size, with the
     * last step shortened to end exactly on timeMillis.
     */
    private static final long STEP = 1000;

    private ProgressType progressType = ProgressType.COUNT;
    private int progressColor = Color.BLUE;
    private int outLineColor = Color.BLACK;
    private boolean circleFlag = true;
    /**
     * Total countdown length, three seconds unless set. It is read on every tick, so changing it
     * mid-run moves both the end point and the percentage.
     */
    private long timeMillis = 3000;
    private long progressMillis;
    private float progress;
    private int listenerWhat;
    private OnCountdownProgressListener countdownProgressListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Capped at timeMillis so the last step lands exactly on 100 percent: with 2500 ms in
            // total, the ticks give 1000, 2000, then 2500 instead of 3000.
            progressMillis = Math.min(timeMillis, progressMillis + STEP);
            setProgressFromMillis();
            // Stops reposting once the end is reached, so the listener's final call carries
            // progress 100.
            if (progressMillis < timeMillis) {
                postDelayed(this, STEP);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setCircleFlag(boolean circleFlag) {
        this.circleFlag = circleFlag;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.countdownProgressListener = listener;
    }

    /**
     * Sets the arc directly without touching the countdown or calling the listener.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Starts (or restarts) the countdown with progressMillis of the time already run. */
    public void innerStart(long progressMillis) {
        // Removes any pending tick first so two tick chains never run at once.
        stop();
        // Clamps the offset into 0..timeMillis. With timeMillis 3000, an offset of 1500 starts at
        // 50 percent, and 5000 starts at 100 with no tick posted.
        this.progressMillis = Math.max(0, Math.min(timeMillis, progressMillis));
        setProgressFromMillis();
        if (this.progressMillis < timeMillis) {
            postDelayed(tick, STEP);
        }
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void setProgressFromMillis() {
        // Float percentage of time run: 2000 of 3000 ms gives about 66.7.
        progress = progressMillis * 100f / timeMillis;
        invalidate();
        if (countdownProgressListener != null) {
            countdownProgressListener.onProgress(listenerWhat, progress, progressMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so it stops reposting itself once the view has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleFlag) {
            // Stroke is a twelfth of the shorter side and at least 2 px: a 120 px view gets a 10
            // px ring.
            float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
            // The stroke is centred on the oval's edge, so insetting by a full stroke keeps the
            // ring inside the view.
            bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            paint.setStrokeWidth(stroke);
            paint.setColor(outLineColor);
            canvas.drawOval(bounds, paint);
            paint.setColor(progressColor);
            float sweep = 360 * progress / 100;
            if (progressType == ProgressType.COUNT_BACK) {
                // COUNT_BACK draws the remaining arc counter-clockwise from the top. At 25 percent
                // the sweep is -270, so three quarters stay filled; at 100 percent the sweep is 0.
                sweep = sweep - 360;
            }
            canvas.drawArc(bounds, -90, sweep, false, paint);
        }
        // The text is drawn after the ring so it sits on top of it.
        super.onDraw(canvas);
    }
}
