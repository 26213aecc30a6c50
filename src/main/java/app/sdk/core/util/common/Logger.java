package app.sdk.core.util.common;

import android.util.Log;

/** Log facade: tag and message to the Android log. */
public final class Logger {
    private Logger() {}

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
