/*
 * onTouchEvent consumes the whole gesture: down records the start point, moves past a small
 * threshold drag the view step by step, and an up without a drag counts as a click.
 */
package com.app.ailebo.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A floating image (an ad over a list) that the user can drag anywhere in its parent; a touch that
 * doesn't move is a click.
 */
public class DragView extends ImageView {
    private float downX;
    private float downY;
    /**
     * Set on the first move past the threshold and kept until the next down, so later small moves
     * still drag and the up is no click.
     */
    private boolean dragged;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The threshold adds both axes in pixels: dx 6 and dy 5 make 11, which starts a
                // drag. Below it the start point stays put, so slow motion adds up until it
                // crosses the threshold.
                if (dragged || Math.abs(dx) + Math.abs(dy) > 10) {
                    dragged = true;
                    View parent = (View) getParent();
                    // Clamped inside the parent: with a parent width of 1080 and a view width of
                    // 200, x stays between 0 and 880.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
