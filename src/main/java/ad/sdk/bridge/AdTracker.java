package ad.sdk.bridge;

import sdk.core.base.base.lib.ConfigSyncer;

/** The app's way to the SDK core (application, context, current activity, init state). */
public final class AdTracker {

    public static ConfigSyncer getInstance() {
        return ConfigSyncer.getInstance();
    }

    public static ConfigSyncer getTracker() {
        return ConfigSyncer.getInstance();
    }

    public static ConfigSyncer getCurrentHost() {
        return ConfigSyncer.getInstance();
    }

    public static ConfigSyncer getActivityHolder() {
        return ConfigSyncer.getInstance();
    }
}
