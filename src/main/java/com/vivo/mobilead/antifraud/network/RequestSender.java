package com.vivo.mobilead.antifraud.network;

import com.vivo.mobilead.antifraud.thread.ThreadDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a payload to the anti-fraud server on the dispatcher's network thread and hands the answer
 * to the callback; a failed post is sent again while the callback allows it.
 */
public class RequestSender {
    private static final int NETWORK_THREAD = 2;
    /** The error code of a post that got no answer. */
    public static final int ERROR_NETWORK = 2;
    private RequestFactory factory;

    public RequestSender setFactory(RequestFactory factory) {
        this.factory = factory;
        return this;
    }

    public void send(byte[] payload, boolean isPb, Object extra, final Callback<?> callback) {
        callback.info.payload = payload;
        ThreadDispatcher.getInstance().post(() -> post(callback, isPb), NETWORK_THREAD);
    }

    private void post(Callback<?> callback, boolean isPb) {
        while (!callback.info.cancelled) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(factory.getUrl()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", isPb ? "application/x-protobuf" : "text/plain");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(callback.info.payload);
                }
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        in.transferTo(body);
                    }
                    callback.onSuccess(body.toString(StandardCharsets.UTF_8.name()));
                    return;
                }
            } catch (Exception e) {
                // sent again below while the callback allows it
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (callback.onFailure(callback.info.tag, ERROR_NETWORK)) {
                return;
            }
        }
    }

    /** The state of one request. */
    public static class Info {
        public boolean cancelled;
        public int retryCount;
        public int maxRetries;
        public byte[] payload;
        public String tag = "";
    }

    public abstract static class Callback<T> {
        protected final Info info = new Info();

        public Callback(boolean retry, int maxRetries) {
            info.maxRetries = retry ? maxRetries : 1;
        }

        public abstract void onSuccess(String response);

        /** Counts the failed try; true when no try is left. */
        public boolean onFailure(String tag, int errorCode) {
            info.retryCount++;
            return info.retryCount >= info.maxRetries;
        }
    }
}
