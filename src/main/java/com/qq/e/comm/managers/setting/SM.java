package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The settings the ad server sends (kept in SharedPreferences between runs), with per-placement overrides. */
public class SM {
    private static final String PREFS = "gdt_sm";
    private static final String PLACEMENTS = "placements";
    private final SharedPreferences prefs;
    private final String appId;
    private JSONObject settings;

    public SM(Context context, String appId) {
        this.appId = appId;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            settings = new JSONObject(prefs.getString(appId, "{}"));
        } catch (JSONException e) {
            settings = new JSONObject();
        }
    }

    /** Merges the settings of a server answer into the saved ones. */
    public synchronized void update(JSONObject update) {
        if (update == null) {
            return;
        }
        try {
            for (Iterator<String> it = update.keys(); it.hasNext(); ) {
                String key = it.next();
                settings.put(key, update.get(key));
            }
        } catch (JSONException ignored) {
        }
        prefs.edit().putString(appId, settings.toString()).apply();
    }

    public synchronized int getInteger(String key, int def) {
        return settings.has(key) ? settings.optInt(key, def) : def;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public synchronized String getString(String key, String def) {
        return settings.has(key) ? settings.optString(key, def) : def;
    }

    public synchronized int getIntegerForPlacement(String key, String posId, int def) {
        JSONObject placement = placement(posId);
        return placement != null && placement.has(key) ? placement.optInt(key, def) : getInteger(key, def);
    }

    public synchronized String getStringForPlacement(String key, String posId, String def) {
        JSONObject placement = placement(posId);
        return placement != null && placement.has(key) ? placement.optString(key, def) : getString(key, def);
    }

    private JSONObject placement(String posId) {
        JSONObject placements = settings.optJSONObject(PLACEMENTS);
        return placements == null || posId == null ? null : placements.optJSONObject(posId);
    }
}
