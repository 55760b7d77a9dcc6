package com.dortania.netdata.listener;

/**
 * Receives the parsed answer of one request on the main thread. Every answer the server sends
 * goes to onNext, whatever its code; only transport or parse failures reach onError.
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    /**
     * @param code the HTTP status of a failed answer, or -1 when no answer came
     */
    public void onError(int code, Throwable e) {
    }
}
