package adsdk.core.base.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A service table: for each service type, its implementations by order. */
public interface ServiceTable {
    HashMap<Class, SparseArray<Object>> getServices();
}
