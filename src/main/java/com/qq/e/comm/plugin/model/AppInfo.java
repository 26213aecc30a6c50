package com.qq.e.comm.plugin.model;

/** The app of an app ad, as AppInfoParser.parseAppInfo(JSONObject) reads it. */
public class AppInfo {
    private AppChannelInfo channel;
    private String packageName;
    private int score;
    private long downloadCount;
    private double rating;
    private String name;
    private String iconUrl;
    private String versionName;
    private long size;
    private int installStatus;

    public void setChannel(AppChannelInfo channel) {
        this.channel = channel;
    }

    public void a(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void a(double rating) {
        this.rating = rating;
    }

    public void a(String name) {
        this.name = name;
    }

    public void b(int score) {
        this.score = score;
    }

    public void b(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void b(long size) {
        this.size = size;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public void d(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }
}
