package com.qiniu.bytedanceplugin;

import android.content.Context;

import com.qiniu.bytedanceplugin.effectsdk.BytedEffectConstants;

/**
 * Stand-in for Qiniu's ByteDance effects plugin (a renderer of beauty and sticker effects on the
 * camera's frames, which can't run here): it keeps the effect settings the app chooses and draws
 * nothing.
 */
public class ByteDancePlugin {
    public enum PluginType { record, edit }

    private final String resourcePath;
    private String[] composeNodes = new String[0];
    private String filter;
    private boolean effectOn = true;

    public ByteDancePlugin(Context context, PluginType type, String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setComposerMode(BytedEffectConstants.ComposerMode mode) {
    }

    public boolean setComposeNodes(String[] nodes) {
        this.composeNodes = nodes;
        return true;
    }

    public boolean updateComposeNode(String key, float value) {
        return true;
    }

    public boolean setFilter(String fileName) {
        this.filter = fileName;
        return true;
    }

    public boolean updateIntensity(BytedEffectConstants.IntensityType type, float value) {
        return true;
    }

    public void setEffectOn(boolean on) {
        this.effectOn = on;
    }
}
