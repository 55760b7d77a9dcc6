/*
 * Sends every touch on this layer to a GestureDetector that tells single taps from double taps. A
 * double tap adds a temporary heart image centred on the touch point, which fades and grows for
 * 800 ms and then removes itself.
 */
package com.app.ailebo.activity.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ailebo.R;

/**
 * The layer over a playing video: a single tap and a double tap are reported to the listener, and a
 * double tap shows a heart where it landed for a moment.
 */
public class Like extends RelativeLayout {

    public interface OnLikeListener {
        void onSingleTap();

        void onDoubleTap();
    }

    /**
     * The heart's side in pixels, also used to centre it: a tap at (300, 500) gives margins 220
     * and 420.
     */
    private static final int HEART_SIZE = 160;
    private OnLikeListener listener;
    private final GestureDetector detector;

    public Like(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the rest of the gesture reach this view;
                // without it no tap would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This runs only after the double-tap timeout passes with no second tap, so a
                // double tap never also reports a single tap.
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart(e.getX(), e.getY());
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private void showHeart(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ic_video_zan_on);
        LayoutParams params = new LayoutParams(HEART_SIZE, HEART_SIZE);
        params.leftMargin = (int) x - HEART_SIZE / 2;
        params.topMargin = (int) y - HEART_SIZE / 2;
        addView(heart, params);
        heart.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Removing the view when the animation ends keeps repeated double taps from piling
                // up hearts.
                removeView(heart);
            }
        });
    }
}
