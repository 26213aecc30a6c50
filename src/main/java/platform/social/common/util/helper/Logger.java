package platform.social.common.util.helper;

import android.util.Log;

/** Log facade: tag and message to the Android log. */
public final class Logger {
    private Logger() {}

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
