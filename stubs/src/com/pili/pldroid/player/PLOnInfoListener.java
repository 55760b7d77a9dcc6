package com.pili.pldroid.player;

/** Stand-in for the PLDroid player SDK (a renderer that can't run here): a playback event. */
public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra, Object extraData);
}
