package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.util.AdStyleParser;
import com.qq.e.comm.plugin.util.AppInfoParser;

import org.json.JSONObject;

/** One ad of a server answer, read from its JSON. */
public class BaseAdInfo {
    private final String posId;
    private final JSONObject json;
    private AppInfo appInfo;
    private DpaFloatingZone floatingZone;

    public BaseAdInfo(String posId, JSONObject json) {
        this.posId = posId;
        this.json = json;
        JSONObject zone = json.optJSONObject("floatingZone");
        floatingZone = zone == null ? null : AdStyleParser.parseFloatingZone(zone);
    }

    public String getPosId() {
        return posId;
    }

    public JSONObject getJson() {
        return json;
    }

    /** Whether the ad's ping URL is to be fired. */
    public boolean O0() {
        return json.optInt("pingFlag") == 1;
    }

    /** The ad's ping URL. */
    public String K() {
        return json.optString("pingUrl");
    }

    public boolean hasStartTime() {
        return json.has("startTime");
    }

    public long getStartTime() {
        return json.optLong("startTime");
    }

    public boolean isAppAd() {
        return AppInfoParser.isAppAd(json);
    }

    public synchronized AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = AppInfoParser.parseAppInfo(json);
        }
        return appInfo;
    }

    public int getProductType() {
        return json.optInt("productType");
    }

    public int getInteractionType() {
        return json.optInt("interactionType");
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public String getSceneKey() {
        return json.optString("sceneKey");
    }

    public String getLoadNoticeUrl() {
        return json.optString("loadNoticeUrl");
    }

    public String getExposureNoticeUrl() {
        return json.optString("exposureNoticeUrl");
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return floatingZone;
    }
}
