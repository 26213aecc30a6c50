/*
 * Thin wrapper over android.util.Log that puts a fixed prefix before each tag; String.valueOf
 * makes a null tag appear as "null". Each method returns Log's result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import strguard.runtime.core.text.decode.StringDecryptorB;

public final class Logger {
    private static String buildTag(String tag) {
        return StringDecryptorB.decrypt(new byte[]{}, 135) + String.valueOf(tag);
    }

    public static int error(String tag, String msg) {
        return Log.e(buildTag(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(buildTag(tag), msg);
    }

    public static int errorWithCause(String tag, String msg, Throwable tr) {
        return Log.e(buildTag(tag), msg, tr);
    }
}
