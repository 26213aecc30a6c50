package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

import org.json.JSONObject;

/** Keeps the configuration last fetched from the config server. */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private volatile AdConfig config;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig parseConfig(JSONObject data) {
        config = new AdConfig(data);
        return config;
    }

    public AdConfig getConfig() {
        return config;
    }
}
