package app.net.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import ad.sdk.bridge.AdTracker;

/**
 * The report pipeline's own stored values (the app's SharedPreferences); a value stored under
 * the key with another type reads as absent.
 */
public final class SpUtils {
    private static final String NAME = "report_prefs";

    private SpUtils() {}

    private static SharedPreferences prefs() {
        return AdTracker.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        Object value = prefs().getAll().get(key);
        return value instanceof String ? (String) value : def;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long def) {
        Object value = prefs().getAll().get(key);
        return value instanceof Long ? (Long) value : def;
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
