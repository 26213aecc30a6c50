package com.storage.prefs;

import app.config.asset.MMKVStore;

/** Settings stored on the device (remote settings saved in the app's key-value store). */
public final class SettingsStore {

    /** The stored value, null when none is stored. */
    public static String get(String key) {
        return MMKVStore.getString(key, null);
    }

    public static String getValue(String key) {
        return MMKVStore.getString(key, null);
    }

    /** The stored value, "" when none is stored. */
    public static String getStoredValue(String key) {
        return MMKVStore.getString(key, "");
    }
}
