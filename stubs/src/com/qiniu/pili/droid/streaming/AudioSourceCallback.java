package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

/**
 * Stand-in for Qiniu's PLDroid streaming SDK (a camera, encoder and publisher: a device and a
 * service that can't be had here):  hears the microphone's samples (none come from the stand-in: there is no microphone).
 */
public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof);
}
