package diagnostics.log;

import android.util.Log;

/** A log sink for errors (tag, message). */
public class StringDecoderC {

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
