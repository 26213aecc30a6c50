package com.vivo.ad.model;

import org.json.JSONObject;

/** The app that an app ad offers for download (with what the ad shows about it). */
public class AdAppInfo extends AppInfo {
    private final String appName;
    private final String title;
    private final String downloadUrl;
    private final String downloadKey;
    private final long verifyValue;
    private final int backgroundStyle;
    private final int downloadMode;

    public AdAppInfo(JSONObject json) {
        super(json);
        appName = json.optString("name");
        title = json.optString("title");
        downloadUrl = json.optString("downloadUrl");
        downloadKey = json.optString("packageName");
        verifyValue = json.optLong("size");
        backgroundStyle = json.optInt("backgroundStyle");
        downloadMode = json.optInt("downloadMode");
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

    public String getPackageName() {
        return downloadKey;
    }

    public String getDownloadCountText() {
        return getDownloadCount();
    }

    /** 0: no blurred picture behind the end card. */
    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    /** 1: the download starts from the ad page itself. */
    public int getDownloadMode() {
        return downloadMode;
    }
}
