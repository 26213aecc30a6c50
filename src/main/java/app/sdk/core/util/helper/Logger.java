package app.sdk.core.util.helper;

import android.util.Log;

/** Log facade of the pay plugins. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
