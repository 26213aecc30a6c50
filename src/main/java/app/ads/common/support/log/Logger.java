package app.ads.common.support.log;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void debug(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        app.log.Logger.getInstance().print(Log.INFO, tag, message, null);
    }
}
