package adsdk.ads.base.util.common;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void logDebug(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }

    public static void logError(String tag, String message) {
        app.log.Logger.getInstance().print(Log.ERROR, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        app.log.Logger.getInstance().print(Log.INFO, tag, message, null);
    }
}
