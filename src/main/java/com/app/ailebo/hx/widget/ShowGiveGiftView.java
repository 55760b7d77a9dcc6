package com.app.ailebo.hx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where the room shows the gifts viewers give. The chat view moves it up with the keyboard.
 */
public class ShowGiveGiftView extends FrameLayout {

    public ShowGiveGiftView(Context context) {
        super(context);
    }

    public ShowGiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
