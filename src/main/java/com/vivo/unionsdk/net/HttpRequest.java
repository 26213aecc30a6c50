package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.vivo.unionsdk.AppConfig;

import java.util.HashMap;

/** Starts the SDK's HTTP requests on a background thread ({@link HttpRequestTask}). */
public class HttpRequest {
    /** Posts a request whose answer the parser reads and the callback gets. */
    public static void post(String url, HashMap params, DataCallback callback, DataParser parser) {
        new HttpRequestTask(params, resolve(url), callback, parser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Sends a report; the callback and parser may be null. */
    public static void send(String url, HashMap params, DataCallback callback, DataParser parser) {
        post(url, params, callback, parser);
    }

    /** An address that is not a full URL is taken relative to {@link AppConfig#host}. */
    static String resolve(String url) {
        if (url != null && URLUtil.isNetworkUrl(url)) {
            return url;
        }
        return AppConfig.host + "/" + (url == null ? "" : url);
    }
}
