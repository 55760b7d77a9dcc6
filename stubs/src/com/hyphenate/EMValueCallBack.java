package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK (not served; its service can't be had): the answer to a
 * request that gives a value, delivered on the main thread.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
