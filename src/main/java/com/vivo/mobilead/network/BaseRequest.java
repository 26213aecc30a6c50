/*
 * Holds the fixed parts of one HTTP request (method code, URL, response listener) together with
 * volatile cancel, finish and encryption flags. Any thread can set these flags and others will see
 * the change. Subclasses supply the parameters and turn a raw HttpResponse into T. deliver then
 * passes that result to the listener.
 */
package com.vivo.mobilead.network;

import java.util.Map;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

/**
 * @Description: vivo ad Network base class
 */
public abstract class BaseRequest<T> extends BaseHelper {
    private final int method;
    private final String url;
    public ResponseListener listener;
    /**
     * Volatile, so a cancel set on one thread is seen by a request running on another without
     * locking.
     */
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    private volatile boolean encryptSuccess;

    public String getUrl() {
        return url;
    }

    public String getParamsEncoding() {
        return u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 36);
    }

    public boolean isFinished() {
        return finished;
    }

    public BaseRequest(int method, String url, ResponseListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getMethod() {
        return this.method;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setEncryptSuccess(boolean encryptSuccess) {
        this.encryptSuccess = encryptSuccess;
    }

    /**
     * Must return the parsed value or throw RequestException.
     */
    public abstract T parseResponse(HttpResponse response) throws RequestException;

    /**
     * Does nothing when no listener was given.
     */
    public void deliver(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public abstract Map<String, String> getParams();

}
