/*
 * Sends GET requests through NetworkClientImpl so callers do not build requests themselves. The
 * shorter sendGet overloads fill in defaults (high priority, no headers, no callback) and all
 * funnel into the four-argument version. That version checks the URL, builds a SimpleRequest,
 * copies headers, logs the request and submits it. When no callback is given, a callback that only
 * logs the status code or the exception message is used.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.util.Map;

import stringguard.runtime.core.decoder.impl.StringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder2;

public class HttpHelper {

    public static void sendGet(String url) {
        sendGet(url, true, null);
    }

    public static void sendGet(String url, com.qq.e.comm.plugin.net.NetworkCallback handler) {
        sendGet(url, true, handler);
    }

    public static void sendGet(String url, boolean highPriority) {
        sendGet(url, highPriority, null);
    }

    /**
     * Passes null headers, so no extra headers are added.
     */
    public static void sendGet(String url, boolean highPriority, com.qq.e.comm.plugin.net.NetworkCallback handler) {
        sendGet(url, highPriority, null, handler);
    }

    public static void sendGet(String url, boolean highPriority, Map<String, String> headers,
            com.qq.e.comm.plugin.net.NetworkCallback handler) {
        // A null or empty URL is logged and dropped; no request is made and the handler is never
        // called.
        if (TextUtils.isEmpty(url)) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 160), new Object[]{});
            return;
        }
        Logger.debug(StringDecoder2.decode(new byte[]{}, 251) + url, new Object[]{});
        com.qq.e.comm.plugin.net.http.Request request =
                new com.qq.e.comm.plugin.net.http.SimpleRequest(url, com.qq.e.comm.plugin.net.http.Request.Method.GET, null);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Logger.logWithDetail(StringDecoder2.decode(new byte[]{}, 76), Logger.describe(request));
        // highPriority true maps to Priority.High and false to Priority.Low; a non-null handler
        // replaces the logging callback entirely.
        com.qq.e.comm.plugin.net.NetworkClientImpl.getInstance().submit(request,
                highPriority ? com.qq.e.comm.plugin.net.NetworkClient.Priority.High : com.qq.e.comm.plugin.net.NetworkClient.Priority.Low,
                handler == null ? new com.qq.e.comm.plugin.net.NetworkCallback() {
                    @Override
                    public void onResponse(com.qq.e.comm.plugin.net.http.Request request, com.qq.e.comm.plugin.net.http.Response response) {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 142) + url
                                + StringDecoder.decode(new byte[]{}, 164) + response.getStatusCode(), new Object[]{});
                    }

                    @Override
                    public void onException(Exception exception) {
                        // If the exception has no message, string concatenation logs the text
                        // null.
                        Logger.log(StringDecoder.decode(new byte[]{}, 19) + url
                                + StringDecoder.decode(new byte[]{}, 29) + exception.getMessage());
                    }

                }
                        : handler);
    }
}
