package app.sdk.core.base.util;

import android.util.Log;

/** The game glue's log. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** An event worth keeping in the log at info level. */
    public static void logEvent(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
