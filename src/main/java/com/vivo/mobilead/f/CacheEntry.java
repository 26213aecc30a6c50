package com.vivo.mobilead.f;

/** An app whose install the tracker waits for, to offer to open it. */
public class CacheEntry {
    private String packageName;
    private long addTime;
    private boolean installed;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
