package app.net.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.api.client.payload.ReportManager;

/** The report pipeline's own stored values (SharedPreferences of the context ReportManager was given). */
public final class SpUtils {
    private static final String NAME = "report_prefs";

    private SpUtils() {}

    private static SharedPreferences prefs() {
        return ReportManager.getInstance().context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
