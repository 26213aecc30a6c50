package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/** The SDK's own settings store, and the id sent when the device gives none. */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private static final String PREFS = "vivo_ad_settings";
    private static final String KEY_FALLBACK_ID = "fallback_id";

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        return AdManager.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String getFallbackId() {
        SharedPreferences prefs = getPreferences();
        String id = prefs.getString(KEY_FALLBACK_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_FALLBACK_ID, id).apply();
        }
        return id;
    }
}
