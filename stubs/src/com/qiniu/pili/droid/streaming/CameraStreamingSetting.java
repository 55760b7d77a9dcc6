/*
 * Keeps only the camera id and the face-beauty setting; the other setters ignore their argument.
 */
package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu's PLDroid streaming SDK (a camera, encoder and publisher: a device and a
 * service that can't be had here):  the camera's settings: which camera, preview size, focus, mirror, beauty.
 */
public class CameraStreamingSetting {
    public static final String FOCUS_MODE_CONTINUOUS_VIDEO = "continuous-video";

    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD }

    public enum PREVIEW_SIZE_LEVEL { SMALL, MEDIUM, LARGE }

    public enum PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY }

    /** Smoothing, whitening and ruddiness, each 0 to 1. */
    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    private int cameraId;
    private FaceBeautySetting faceBeautySetting;

    /** The device's cameras: a back and a front one. */
    public static int getNumberOfCameras() {
        // Fixed at 2 in this stub, whatever the device has, unlike the SDK, which reports the
        // device's own camera count.
        return 2;
    }

    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public int getCameraId() {
        return cameraId;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    public CameraStreamingSetting setFocusMode(String focusMode) {
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delay) {
        return this;
    }

    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean hint) {
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE type) {
        return this;
    }

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        this.faceBeautySetting = setting;
        return this;
    }

    public FaceBeautySetting getFaceBeautySetting() {
        return faceBeautySetting;
    }
}
