package adsdk.lib.common.util.log;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void logError(String tag, String message) {
        app.log.Logger.getInstance().print(Log.ERROR, tag, message, null);
    }

    public static void logWarning(String tag, String message, Throwable th) {
        app.log.Logger.getInstance().print(Log.WARN, tag, message, th);
    }
}
