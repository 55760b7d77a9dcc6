package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Qiniu's PLDroid streaming SDK (a camera, encoder and publisher: a device and a
 * service that can't be had here): the streaming session. It keeps the session's state as the SDK
 * does and reports it to the listeners on the main thread: prepared, the camera opened on resume
 * (READY), connecting and streaming once started with a publish URL (IOERROR without one), the
 * stream's status at the profile's interval while streaming (at the top of its bitrate range),
 * shut down on pause or destroy. Nothing is captured, encoded or sent.
 */
public class MediaStreamingManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable status = new Runnable() {
        @Override
        public void run() {
            if (!streaming) {
                return;
            }
            if (statusCallback != null) {
                StreamingProfile.StreamStatus s = new StreamingProfile.StreamStatus();
                s.audioBitrate = 64 * 1024;
                s.videoBitrate = profile.getMaxBitrate() - s.audioBitrate;
                s.totalAVBitrate = profile.getMaxBitrate();
                statusCallback.notifyStreamStatusChanged(s);
            }
            main.postDelayed(this, profile.getStatusIntervalSeconds() * 1000L);
        }
    };

    private StreamingProfile profile;
    private CameraStreamingSetting cameraSetting;
    private StreamingStateChangedListener stateListener;
    private StreamStatusCallback statusCallback;
    private boolean prepared;
    private boolean cameraOpen;
    private volatile boolean streaming;
    private boolean pictureStreaming;
    private boolean muted;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           Object watermarkSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        this.profile = profile;
        prepared = true;
        report(StreamingState.PREPARING);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        this.statusCallback = callback;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
    }

    /** Opens the camera; the session is READY to stream. */
    public boolean resume() {
        if (!prepared) {
            return false;
        }
        if (!cameraOpen) {
            cameraOpen = true;
            report(StreamingState.READY);
        }
        return true;
    }

    public void pause() {
        cameraOpen = false;
        stop();
    }

    public void destroy() {
        cameraOpen = false;
        stop();
        prepared = false;
    }

    /** Starts publishing: refused until READY; without a publish URL the connection fails. */
    public boolean startStreaming() {
        if (!cameraOpen || streaming) {
            return false;
        }
        if (profile.getPublishUrl() == null) {
            report(StreamingState.IOERROR);
            return false;
        }
        streaming = true;
        report(StreamingState.CONNECTING);
        report(StreamingState.STREAMING);
        main.postDelayed(status, profile.getStatusIntervalSeconds() * 1000L);
        return true;
    }

    public boolean stopStreaming() {
        return stop();
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        cameraSetting.setCameraId(facingId.ordinal());
        return true;
    }

    public void mute(boolean mute) {
        this.muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    /** Sends a still picture in place of the camera, or the camera again. */
    public boolean togglePictureStreaming() {
        pictureStreaming = !pictureStreaming;
        return true;
    }

    public boolean isPictureStreaming() {
        return pictureStreaming;
    }

    public void setPictureStreamingFilePath(String path) {
    }

    public void setPictureStreamingResourceId(int resourceId) {
        if (profile != null) {
            profile.setPictureStreamingResourceId(resourceId);
        }
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        cameraSetting.setFaceBeautySetting(setting);
    }

    private boolean stop() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        main.removeCallbacks(status);
        report(StreamingState.SHUTDOWN);
        return true;
    }

    private void report(final StreamingState state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, null);
                }
            }
        });
    }
}
