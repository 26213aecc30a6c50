package app.config.asset;

import android.content.Context;

import app.config.asset.base.util.AppUtils;

/** Reads the app's manifest meta-data values (app keys, SDK settings). */
public final class StatusBarHelper {

    public static String readValue(Context context, String key) {
        return AppUtils.getMetaData(context, key);
    }

    public static String readString(Context context, String key) {
        return AppUtils.getMetaData(context, key);
    }

    public static String isActivityAllowed(Context context, String key) {
        return AppUtils.getMetaData(context, key);
    }
}
