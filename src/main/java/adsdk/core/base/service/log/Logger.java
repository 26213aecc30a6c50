package adsdk.core.base.service.log;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void log(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }
}
