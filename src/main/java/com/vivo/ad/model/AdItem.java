package com.vivo.ad.model;

import org.json.JSONObject;

/** One ad of the ad server's list. */
public class AdItem {
    private String requestId;
    private final String positionId;
    private final AdContent adContent;
    private final AdAppInfo appInfo;
    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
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

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getLandingUrl() {
        return json.optString("landingUrl");
    }

    public String getToken() {
        return json.optString("token");
    }

    public String getMaterialId() {
        return json.optString("materialId");
    }

    public String getBrandName() {
        return json.optString("brandName");
    }

    public String getBackgroundUrl() {
        return json.optString("backgroundUrl");
    }

    public String getWebExtra() {
        return json.optString("webExtra");
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public int getAdStyle() {
        return json.optInt("adStyle");
    }

    /** An app ad offers an app to download or open. */
    public boolean isAppAd() {
        return appInfo != null;
    }

    public boolean isReserveAd() {
        return json.optBoolean("reserve");
    }

    public boolean isRpkAd() {
        return json.optBoolean("rpk");
    }

    /** Does the ad go on to an interval page after its video? */
    public boolean supportsInterval() {
        return json.optBoolean("interval");
    }

    public boolean isLoadImageAsync() {
        return json.optBoolean("loadImageAsync");
    }

    public AdVideoInfo getVideo() {
        JSONObject video = json.optJSONObject("video");
        return video == null ? null : new AdVideoInfo(video);
    }

    public AdMaterial getAdMaterial() {
        JSONObject material = json.optJSONObject("material");
        return material == null ? null : new AdMaterial(material);
    }

    public AdMaterial getMaterial() {
        return getAdMaterial();
    }

    public AdData getAdData() {
        JSONObject data = json.optJSONObject("adData");
        return data == null ? null : new AdData(data);
    }

    public WidgetInfo getCloseWidget() {
        JSONObject widget = json.optJSONObject("closeWidget");
        return widget == null ? null : new WidgetInfo(widget);
    }

    public WidgetInfo getButtonWidget() {
        JSONObject widget = json.optJSONObject("buttonWidget");
        return widget == null ? null : new WidgetInfo(widget);
    }
}
