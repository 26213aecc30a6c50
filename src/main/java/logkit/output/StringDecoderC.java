package logkit.output;

import android.util.Log;

/** A log sink (tag, message) for the SDK's debug log. */
public class StringDecoderC {

    public static void cacheMap(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
