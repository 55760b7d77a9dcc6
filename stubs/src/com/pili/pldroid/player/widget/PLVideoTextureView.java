package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the PLDroid player's texture-based video view: behaves as {@link PLVideoView}. */
public class PLVideoTextureView extends PLVideoView {
    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
