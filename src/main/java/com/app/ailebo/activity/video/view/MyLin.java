package com.app.ailebo.activity.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The player's info and button columns: a tap on their empty space stays here instead of reaching
 * the video behind (where a tap pauses and a double tap likes).
 */
public class MyLin extends LinearLayout {

    public MyLin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
