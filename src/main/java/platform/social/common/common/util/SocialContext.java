package platform.social.common.common.util;

import android.content.Context;

import ad.sdk.bridge.AdTracker;

/** The app context for the social agents. */
public class SocialContext {
    private static SocialContext instance;

    public static synchronized SocialContext getInstance() {
        if (instance == null) {
            instance = new SocialContext();
        }
        return instance;
    }

    public Context getContext() {
        return AdTracker.getInstance().getContext();
    }
}
