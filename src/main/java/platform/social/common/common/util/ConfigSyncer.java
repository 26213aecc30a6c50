package platform.social.common.common.util;

import android.content.Context;

import ad.sdk.bridge.AdTracker;

/** The app context for the social agents. */
public class ConfigSyncer {
    private static ConfigSyncer instance;

    public static synchronized ConfigSyncer getInstance() {
        if (instance == null) {
            instance = new ConfigSyncer();
        }
        return instance;
    }

    public Context getContext() {
        return AdTracker.getInstance().getContext();
    }
}
