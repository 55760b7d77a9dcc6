/*
 * start shows the view and ticks on the main thread. Each tick shows the remaining number, lowers
 * it and schedules the next tick a second later. The tick that finds zero left hides the view and
 * calls back.
 */
package com.app.ailebo.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A countdown shown big over a screen (3, 2, 1, one a second) before something starts; when it
 * ends it hides and calls back.
 */
public class CountDownView extends TextView {

    public interface Callback {
        void finish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callBack;
    private int left;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    /** Counts down from {@code seconds}. */
    public void start(int seconds) {
        // Pending ticks are cleared first, so a second start restarts the count instead of running
        // two countdowns at once.
        handler.removeCallbacksAndMessages(null);
        left = seconds;
        setVisibility(View.VISIBLE);
        tick();
    }

    private void tick() {
        // For example, start(3) shows 3, 2 and 1 a second apart and finishes a second after 1,
        // while start(0) or below finishes at once without showing a number.
        if (left <= 0) {
            setVisibility(View.GONE);
            if (callBack != null) {
                callBack.finish();
            }
            return;
        }
        setText(String.valueOf(left));
        left--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are dropped on detach, so a view removed in the middle of a count never
        // calls finish.
        handler.removeCallbacksAndMessages(null);
    }
}
