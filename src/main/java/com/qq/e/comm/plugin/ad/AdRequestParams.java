package com.qq.e.comm.plugin.ad;

/** An ad request: placement, ad type code and whether the caller asks for the extra feature. */
public class AdRequestParams {
    private final String posId;
    private final int adType;
    private final boolean featureFlag;

    public AdRequestParams(String posId, int adType, boolean featureFlag) {
        this.posId = posId;
        this.adType = adType;
        this.featureFlag = featureFlag;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean hasFeatureFlag() {
        return featureFlag;
    }
}
