package app.sdk.lib.core.util;

import android.util.Log;

/** Log facade over the app's {@link app.log.Logger}. */
public final class L {

    public static void e(String tag, String message) {
        app.log.Logger.getInstance().print(Log.ERROR, tag, message, null);
    }
}
