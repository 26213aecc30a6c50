package adsdk.core.common.util.system;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void log(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }

    public static void w(String tag, String message) {
        app.log.Logger.getInstance().print(Log.WARN, tag, message, null);
    }
}
