package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu's PLDroid streaming SDK (a camera, encoder and publisher: a device and a
 * service that can't be had here):  the encoders a stream uses.
 */
public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC
}
