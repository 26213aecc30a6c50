package ads.agent.common.util.tools;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class Logger {

    public static void d(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }

    public static void log(String tag, String message) {
        app.log.Logger.getInstance().print(Log.DEBUG, tag, message, null);
    }
}
