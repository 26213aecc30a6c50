package com.qq.e.comm.plugin.ad;

/** One ad load: its placement and ad type. */
public class LoadAdParams {
    private final String placementId;
    private final AdType adType;

    public LoadAdParams(String placementId, AdType adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdType getAdType() {
        return adType;
    }
}
