package com.qiniu.bytedanceplugin.effectsdk;

/**
 * Stand-in for Qiniu's ByteDance effects plugin (a renderer that can't run here): its constants.
 */
public final class BytedEffectConstants {
    private BytedEffectConstants() {
    }

    public enum ComposerMode { ORIGINAL, SHARE }

    public enum IntensityType { Filter, BeautyWhite, BeautySmooth }
}
