package com.vivo.mobilead.model;

/** Where to return after an ad's landing page (the media's own back link), if the media gave one. */
public class BackUrlInfo {
    private final String backUrl;

    public BackUrlInfo(String backUrl) {
        this.backUrl = backUrl;
    }
}
