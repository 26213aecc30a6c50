package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** What a report says about the ad it concerns: placement, ad type, extra info and the ad's data. */
public class AdRequestContext {
    private String placementId;
    private AdType adType;
    private String extraInfo;
    private JSONObject adJson;

    public static AdRequestContext from(BaseAdInfo info) {
        AdRequestContext context = new AdRequestContext();
        if (info != null) {
            context.setPlacementId(info.getPosId());
            context.setAdJson(info.getJson());
        }
        return context;
    }

    public AdRequestContext setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setAdJson(JSONObject adJson) {
        this.adJson = adJson;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("posId", placementId).put("adType", adType == null ? null : adType.getCode())
                .put("extra", extraInfo).put("ad", adJson);
    }
}
