package app.ui.dialog.common.util;

import android.util.Log;

/** Log facade of the update dialog. */
public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
