package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu's PLDroid streaming SDK (a camera, encoder and publisher: a device and a
 * service that can't be had here):  hears the stream's status (bitrates) at the profile's interval while streaming.
 */
public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
