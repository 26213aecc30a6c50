package app.sdk.common.util.misc;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void i(String tag, String message) {
        app.log.Logger.getInstance().print(Log.INFO, tag, message, null);
    }

    public static void d(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }

    public static void w(String tag, String message) {
        app.log.Logger.getInstance().print(Log.WARN, tag, message, null);
    }

    public static void e(String tag, String message, Throwable th) {
        app.log.Logger.getInstance().print(Log.ERROR, tag, message, th);
    }
}
