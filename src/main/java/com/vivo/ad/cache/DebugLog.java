package com.vivo.ad.cache;

import android.util.Log;

import ServiceLocator.core.internal.text.codec.StringDecoder2;
import ServiceLocator.core.internal.text.codec.StringDecryptorB;

/**
 * Writes info and error lines to Logcat only while debugEnabled is true, prefixing each caller's
 * tag with a fixed string.
 */
public class DebugLog {
    /**
     * TokenResolver also checks this flag before building its log messages.
     */
    public static boolean debugEnabled = false;

    public static void logInfo(String tag, String message) {
        if (debugEnabled) {
            Log.i(StringDecryptorB.decode(new byte[]{},
                    142) + tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            Log.e(StringDecoder2.decode(new byte[]{},
                    105) + tag, message, tr);
        }
    }
}
