package com.qq.e.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

/** URL parameter helpers. */
public class StringOps {
    /** The URL with key=value added to its query. */
    public static String addParameter(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value);
    }

    /** Whether the URL's query holds key=value. */
    public static boolean hasParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || key == null) {
            return false;
        }
        try {
            return TextUtils.equals(Uri.parse(url).getQueryParameter(key), value);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
