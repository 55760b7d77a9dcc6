package com.qiniu.bytedanceplugin.utils;

/**
 * Stand-in for Qiniu's ByteDance effects plugin (a renderer that can't run here): the kinds of
 * processing an effect panel turns on.
 */
public enum ProcessType {
    BEAUTIFY, RESHAPE, FILTER, MAKEUP, STICKER
}
