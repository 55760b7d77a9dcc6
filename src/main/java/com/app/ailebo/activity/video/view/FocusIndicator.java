package com.app.ailebo.activity.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recorder's focus mark: a ring drawn where the preview was touched while the camera focuses,
 * then taken away.
 */
public class FocusIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private boolean showing;

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    /** Shows the ring at a point of the preview. */
    public void focusStart(float x, float y) {
        this.x = x;
        this.y = y;
        showing = true;
        paint.setColor(Color.WHITE);
        invalidate();
    }

    /** The camera has focused (green) or failed (red); the ring goes after a moment. */
    public void focusEnd(boolean success) {
        paint.setColor(success ? Color.GREEN : Color.RED);
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showing = false;
                invalidate();
            }
        }, 500);
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            canvas.drawCircle(x, y, 60, paint);
        }
    }
}
