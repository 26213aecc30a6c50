package app.http.client.core.log;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void info(String tag, String message) {
        app.log.Logger.getInstance().print(Log.INFO, tag, message, null);
    }

    public static void error(String tag, String message) {
        app.log.Logger.getInstance().print(Log.ERROR, tag, message, null);
    }
}
