package ad.sdk.bridge;

import sdk.core.base.base.lib.ModuleDispatcher;

/** The app's way to the SDK core (application, context, current activity, init state). */
public final class AdTracker {

    public static ModuleDispatcher getInstance() {
        return ModuleDispatcher.getInstance();
    }

    public static ModuleDispatcher getTracker() {
        return ModuleDispatcher.getInstance();
    }

    public static ModuleDispatcher getCurrentHost() {
        return ModuleDispatcher.getInstance();
    }

    public static ModuleDispatcher getActivityHolder() {
        return ModuleDispatcher.getInstance();
    }
}
