package com.pili.pldroid.player;

/** Stand-in for the PLDroid player SDK (a renderer that can't run here): the picture's size is known. */
public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
