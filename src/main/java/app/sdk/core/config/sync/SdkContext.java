package app.sdk.core.config.sync;

import android.app.Application;
import android.content.Context;

import ad.sdk.bridge.AdTracker;

/** The SDK's app context, and the install attribution (campaign, media, whether organic) it was given. */
public class SdkContext {
    private static SdkContext instance;
    public String campaignId;
    public String mediaId;
    public int attributionType;

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    public Context getContext() {
        return AdTracker.getInstance().getContext();
    }

    public Application getApplication() {
        return AdTracker.getInstance().getApplication();
    }

    public void setAttribution(String campaignId, String mediaId, int type) {
        this.campaignId = campaignId;
        this.mediaId = mediaId;
        this.attributionType = type;
    }
}
