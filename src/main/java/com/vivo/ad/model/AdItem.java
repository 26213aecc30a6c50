package com.vivo.ad.model;

import org.json.JSONObject;

/** One ad of the ad server's list. */
public class AdItem {
    private String requestId;
    private final String positionId;
    private final AdContent adContent;
    private final AdAppInfo appInfo;

    public AdItem(JSONObject json) {
        requestId = json.optString("requestId");
        positionId = json.optString("positionId");
        JSONObject content = json.optJSONObject("content");
        adContent = content == null ? null : new AdContent(content);
        JSONObject app = json.optJSONObject("app");
        appInfo = app == null ? null : new AdAppInfo(app);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdContent getAdContent() {
        return adContent;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }
}
