package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for Qiniu's PLDroid streaming SDK (a camera, encoder and publisher: a device and a
 * service that can't be had here):  where and how a stream is published: its URL, qualities, bitrates, and the interval of
 * status reports.
 */
public class StreamingProfile {
    public enum ENCODING_ORIENTATION { PORT, LAND }

    public enum EncoderRCModes { QUALITY_PRIORITY, BITRATE_PRIORITY }

    public enum YuvFilterMode { None, Linear, Bilinear, Box }

    public enum BitrateAdjustMode { Auto, Manual, Disable }

    /** The stream's status: its audio, video and total bitrates in bits per second. */
    public static class StreamStatus {
        public int audioBitrate;
        public int videoBitrate;
        public int totalAVBitrate;
    }

    /** How often (seconds) the status is reported. */
    public static class StreamStatusConfig {
        final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
        }
    }

    private String publishUrl;
    private int maxBitrate = 1000 * 1024;
    private int statusIntervalSeconds = 3;
    private int pictureResourceId;

    /** The rtmp URL the stream goes to; a malformed one is refused. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        URI uri = new URI(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new URISyntaxException(url, "no scheme or host");
        }
        this.publishUrl = url;
        return this;
    }

    String getPublishUrl() {
        return publishUrl;
    }

    public StreamingProfile setQuicEnable(boolean enable) {
        return this;
    }

    public StreamingProfile setSrtEnabled(boolean enable) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setPictureStreamingResourceId(int resourceId) {
        this.pictureResourceId = resourceId;
        return this;
    }

    int getPictureStreamingResourceId() {
        return pictureResourceId;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setFpsControllerEnable(boolean enable) {
        return this;
    }

    public StreamingProfile setYuvFilterMode(YuvFilterMode mode) {
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        return this;
    }

    /** The stand-in sends at the top of this range. */
    public StreamingProfile setVideoAdaptiveBitrateRange(int min, int max) {
        this.maxBitrate = max;
        return this;
    }

    int getMaxBitrate() {
        return maxBitrate;
    }

    public StreamingProfile setDnsManager(DnsManager dnsManager) {
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        this.statusIntervalSeconds = config.intervalSeconds;
        return this;
    }

    int getStatusIntervalSeconds() {
        return statusIntervalSeconds;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }
}
