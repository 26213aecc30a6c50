package app.ads.common.util.base;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void d(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }

    public static void i(String tag, String message) {
        app.log.Logger.getInstance().print(Log.INFO, tag, message, null);
    }

    public static void v(String tag, String message) {
        app.log.Logger.getInstance().print(Log.VERBOSE, tag, message, null);
    }
}
