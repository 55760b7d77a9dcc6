package com.app.ailebo.hx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A lane of barrage (danmu) messages flying over the room's video. The chat view moves it up with the keyboard.
 */
public class SingleBarrageView extends FrameLayout {

    public SingleBarrageView(Context context) {
        super(context);
    }

    public SingleBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
