package com.vivo.ad.model;

import org.json.JSONObject;

/** What an app ad shows about its app: name, developer, version, size, score and downloads. */
public class AppInfo {
    private final String name;
    private final String developer;
    private final String versionName;
    private final long size;
    private final float score;
    private final String downloadCount;

    public AppInfo(JSONObject json) {
        name = json.optString("name");
        developer = json.optString("developer");
        versionName = json.optString("versionName");
        size = json.optLong("size");
        score = (float) json.optDouble("score", 5);
        downloadCount = json.optString("downloadCount");
    }

    public String getName() { return name; }
    public String getDeveloper() { return developer; }
    public String getVersionName() { return versionName; }
    public long getSize() { return size; }
    public float getScore() { return score; }
    public String getDownloadCount() { return downloadCount; }
}
