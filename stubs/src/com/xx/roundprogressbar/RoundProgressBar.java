package com.xx.roundprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the RoundProgressBar library (com.xx.roundprogressbar, not served): a round progress
 * view in the short-video player's layout. The app's code only finds it in the layout (the
 * checked-in binding), so it is a plain view here.
 */
public class RoundProgressBar extends View {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
