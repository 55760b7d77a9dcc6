/*
 * Options and aspect ratio are kept but change nothing, and the size listener is never called.
 * Listeners fire a step after start(), through post.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

/**
 * Stand-in for the PLDroid player's video view: decoding and drawing a stream is a renderer that
 * can't run here. It shows a dark surface and, once started on a path, reports to its listeners as
 * the player does: prepared, then rendering start; without a path, an open failure.
 */
public class PLVideoView extends FrameLayout {
    private String path;
    private boolean prepared;
    private boolean playing;
    private AVOptions options;
    private int aspectRatio;
    private PLOnPreparedListener preparedListener;
    private PLOnErrorListener errorListener;
    private PLOnInfoListener infoListener;
    private PLOnVideoSizeChangedListener sizeListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(30, 30, 30));
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setVideoPath(String path) {
        this.path = path;
        // Clearing prepared makes the next start report onPrepared again. Later starts on the same
        // path report only rendering start.
        prepared = false;
        playing = false;
    }

    public String getVideoPath() {
        return path;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    public void start() {
        post(() -> {
            if (path == null || path.isEmpty()) {
                playing = false;
                if (errorListener != null) {
                    errorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED, null);
                }
                return;
            }
            playing = true;
            if (!prepared) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(0);
                }
            }
            if (infoListener != null) {
                infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0, null);
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
