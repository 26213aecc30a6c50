package app.ads.overlay.util.codec;

import android.util.Log;

import java.util.List;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void debug(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        app.log.Logger.getInstance().print(Log.INFO, tag, message, null);
    }

    public static void setFilters(List<String> tags) {
        app.log.Logger.getInstance().addTags(tags);
    }
}
