package com.vivo.mobilead.antifraud.deviceid;

/** Collects the local device ids read from each storage, and a loaded id. */
public class IdCallback {
    public String loadedId;
    public String packageKeyId;
    public String fileId;
    public String settingsId;
    public String fileListId;
    public String packageNameId;
    public String sdcardId;
    public String fallbackId;

    public void onIdLoaded(String id) {
        loadedId = id;
    }

    public void setPackageKeyId(String id) {
        packageKeyId = id;
    }

    public void setFileId(String id) {
        fileId = id;
    }

    public void setSettingsId(String id) {
        settingsId = id;
    }

    public void setFileListId(String id) {
        fileListId = id;
    }

    public void setPackageNameId(String id) {
        packageNameId = id;
    }

    public void setSdcardId(String id) {
        sdcardId = id;
    }

    public void setFallbackId(String id) {
        fallbackId = id;
    }
}
