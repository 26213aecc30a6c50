package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe reads of a JSON object's fields (0, "" or null when absent). */
public class JsonParserUtil {

    public static int getInt(String name, JSONObject json) {
        return json == null ? 0 : json.optInt(name);
    }

    public static float getFloat(String name, JSONObject json) {
        return json == null ? 0f : (float) json.optDouble(name, 0);
    }

    public static String getString(String name, JSONObject json) {
        return json == null ? "" : json.optString(name);
    }

    public static JSONObject getObject(String name, JSONObject json) {
        return json == null ? null : json.optJSONObject(name);
    }

    public static JSONArray getJSONArray(String name, JSONObject json) {
        return json == null ? null : json.optJSONArray(name);
    }
}
