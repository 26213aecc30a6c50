package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The game's settings kept for the SDK: its app id and the assist view's place. */
public class ConfigStore {
    private static ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_config_store", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public int[] getAssistSizes() {
        return new int[]{prefs.getInt("assistX", 0), prefs.getInt("assistY", 0)};
    }

    public void setAssistSizes(int x, int y) {
        prefs.edit().putInt("assistX", x).putInt("assistY", y).apply();
    }

    public String getAppId() {
        return prefs.getString("appId", null);
    }

    public void setAppId(String appId) {
        prefs.edit().putString("appId", appId).apply();
    }
}
