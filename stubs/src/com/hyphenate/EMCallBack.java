package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK (not served; its service can't be had): the answer to one
 * request of the chat client, delivered on the main thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
