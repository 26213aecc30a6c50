/*
 * Supplies a fixed service table, keyed by interface class, that maps integer slots to instances.
 * It registers only Startup, with an AdStartup in slot 0, and builds it once when the class loads.
 */
package com.vivo.unionsdk.registry;

import android.util.SparseArray;

import java.util.HashMap;

import adsdk.core.base.service.registry.ServiceTable;
import adsdk.core.base.service.registry.startup.Startup;
import adsdk.core.boot.AdStartup;

public final class ServiceRegistry implements ServiceTable {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> startups = new SparseArray<>();

        startups.put(0, new AdStartup());

        services.put(Startup.class, startups);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
