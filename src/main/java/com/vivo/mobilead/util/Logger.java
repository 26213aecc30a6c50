/*
 * Sends each message, under a tag string, to StringDecoderC.cacheMap, but only while the static
 * flag is on.
 */
package com.vivo.mobilead.util;

import logkit.output.StringDecoderC;
import textguard.runtime.internal.codec.decoder.StringDecoder;

/**
 * 日志打印
 */
public final class Logger {

    /**
     * While this is false, log and logException return without output.
     */
    private static boolean enabled = false;

    public static void log(Object text) {
        if (!enabled) {
            return;
        }

        // A null text becomes a placeholder string before toString is called.
        if (text == null) {
            text = StringDecoder.dbHelper(new byte[]{}, 77);
        }
        String msg = text.toString();
        StringDecoderC.cacheMap(StringDecoder.dbHelper(new byte[]{}, 83), msg);
    }

    public static void logException(Throwable e) {
        log(android.util.Log.getStackTraceString(e));
    }
}
