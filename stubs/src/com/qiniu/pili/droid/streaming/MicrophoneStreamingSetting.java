package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu's PLDroid streaming SDK (a camera, encoder and publisher: a device and a
 * service that can't be had here):  the microphone's settings (the app passes none).
 */
public class MicrophoneStreamingSetting {
}
