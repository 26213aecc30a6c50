package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe reads of JSON fields. */
public class JsonUtils {
    public static int getInt(JSONObject json, String key) {
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return json == null || !json.has(key) ? Boolean.FALSE : Boolean.valueOf(json.optBoolean(key));
    }
}
