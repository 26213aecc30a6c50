package app.net.base.common.util;

import android.util.Log;

/** Log facade: tag and message to the Android log. */
public final class LogUtils {
    private LogUtils() {}

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
