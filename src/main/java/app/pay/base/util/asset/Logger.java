package app.pay.base.util.asset;

import android.util.Log;

/** Log facade. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
