package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's video: its id, address, cover and preview picture. */
public class AdVideoInfo {
    private final String videoId;
    private final String videoUrl;
    private final String coverUrl;
    private final String previewImageUrl;

    public AdVideoInfo(JSONObject json) {
        videoId = json.optString("videoId");
        videoUrl = json.optString("videoUrl");
        coverUrl = json.optString("coverUrl");
        previewImageUrl = json.optString("previewImageUrl");
    }

    public String getVideoId() { return videoId; }
    public String getVideoUrl() { return videoUrl; }
    public String getCoverUrl() { return coverUrl; }
    public String getPreviewImageUrl() { return previewImageUrl; }
}
