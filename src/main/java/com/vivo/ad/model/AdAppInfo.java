package com.vivo.ad.model;

import org.json.JSONObject;

/** The app that an app ad offers for download. */
public class AdAppInfo {
    private final String appName;
    private final String title;
    private final String downloadUrl;
    private final String downloadKey;
    private final long verifyValue;

    public AdAppInfo(JSONObject json) {
        appName = json.optString("name");
        title = json.optString("title");
        downloadUrl = json.optString("downloadUrl");
        downloadKey = json.optString("packageName");
        verifyValue = json.optLong("size");
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public long getVerifyValue() {
        return verifyValue;
    }
}
