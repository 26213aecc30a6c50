/*
 * Request whose response handler records a content length and saves the response stream into the
 * file cache under the request URL.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.cache3.FileCache;

import java.io.IOException;
import java.util.Map;

import ServiceLocator.strings.strings.codec.codec.StringDecoder;

public class StreamCacheRequest extends BaseRequest<StreamCacheRequest.Result> {
    /**
     * Static, so parsing is serialized across all instances, not just per request.
     */
    private static byte[] lock = new byte[0];
    private String url2;

    public StreamCacheRequest(String url, ResponseListener listener) {
        super(1, url, listener);
        url2 = url;
    }

    @Override
    public Result parseResponse(HttpResponse response) {
        synchronized (lock) {
            Result result = new Result();

            if (response != null) {
                try {
                    if (response.inputStream != null) {
                        // available() counts only bytes readable without blocking, so it gives a
                        // provisional length. It must be read before the stream is handed to the
                        // cache.
                        result.length = response.inputStream.available();
                    }
                } catch (IOException e) {
                }
            }
            try {
                if (response != null) {
                    // A non-empty header value replaces the provisional length. A non-numeric one
                    // throws and is ignored, which keeps the earlier figure.
                    if (response.headers != null && response.headers.containsKey(StringDecoder.decode(new byte[0], 142))) {
                        String contentLength = response.headers.get(StringDecoder.decode(new byte[0], 192));
                        if (!TextUtils.isEmpty(contentLength)) {
                            result.length = Long.parseLong(contentLength);
                        }
                    }
                }
            } catch (Exception e) {
            }

            if (response != null && response.inputStream != null) {
                FileCache.getInstance().saveFile(url2, response.inputStream);
            }

            return result;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // This request supplies no parameters.
        return null;
    }

    public static class Result {
        /**
         * Stays 0 when neither the stream nor the headers give a value.
         */
        public long length;
    }
}
