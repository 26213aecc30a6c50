package com.loader;

import android.util.SparseArray;

import ad.sdk.bridge.AdTracker;
import adsdk.core.base.service.registry.startup.Startup;
import com.vivo.unionsdk.registry.ServiceRegistry;

/** Starts the start-up services of the service table, in their order. */
public final class Loader {

    public static void start() {
        SparseArray<Object> startups = new ServiceRegistry().getServices().get(Startup.class);
        for (int i = 0; startups != null && i < startups.size(); i++) {
            ((Startup) startups.valueAt(i)).start(AdTracker.getInstance().getContext());
        }
    }
}
