package com.vivo.mobilead.antifraud.network;

import android.net.Uri;

/** The anti-fraud server's token address for one app (a setting, empty: no server). */
public class RequestFactory {
    public static String SERVER_URL = "";
    private final String url;

    private RequestFactory(String url) {
        this.url = url;
    }

    public static RequestFactory create(String appKey, String packageName, String buildType) {
        return new RequestFactory(Uri.parse(SERVER_URL).buildUpon()
                .appendQueryParameter("appKey", appKey == null ? "" : appKey)
                .appendQueryParameter("pkg", packageName == null ? "" : packageName)
                .appendQueryParameter("build", buildType == null ? "" : buildType)
                .build().toString());
    }

    public String getUrl() {
        return url;
    }
}
