package app.module.core.common.util;

import android.util.Log;

/** Log facade of the download worker. */
public final class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
