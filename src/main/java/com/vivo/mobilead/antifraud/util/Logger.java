/*
 * Writes Android log messages only when two private static settings allow it: the enabled flag,
 * false by default, and a minimum level, Log.WARN by default. Each level method checks these
 * before calling formatMessage. formatMessage flattens String[] arguments through joinStrings,
 * applies String.format and prefixes the calling thread's id.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import guard.runtime.runtime.strings.strings.StringDecoder;
import guard.runtime.runtime.strings.strings.TextDecoder;

public final class Logger {
    /**
     * Built during class initialisation by passing a TextDecoder result through
     * StringUtils.decodeString, so Logger cannot initialise unless StringUtils loads.
     */
    public static String defaultTag = StringUtils.decodeString(TextDecoder.decode(new byte[]{}, 10));
    private static boolean enabled = false;
    private static int level = Log.WARN;

    /**
     * String[] entries are replaced inside the caller's varargs array, so that array is changed; a
     * format that does not match its arguments makes String.format throw.
     */
    private static String formatMessage(String string, Object... paramVarArgs) {
        // String arrays are flattened into a single joined string before formatting
        for (int i = 0; i < paramVarArgs.length; i++) {
            if ((paramVarArgs[i] instanceof String[])) {
                paramVarArgs[i] = joinStrings((String[]) paramVarArgs[i]);
            }
        }
        String string1 = String.format(string, paramVarArgs);
        // The result is a decoded prefix, the numeric id of the current thread, a decoded
        // separator, and then the formatted text.
        return new StringBuilder(TextDecoder.decode(new byte[]{}, 186)).append(Thread.currentThread().getId()).append(StringDecoder.decode(new byte[]{}, 224)).append(string1).toString();
    }

    private static String joinStrings(String[] paramArrayOfString) {
        if (paramArrayOfString.length == 0) {
            return StringDecoder.decode(new byte[]{}, 191);
        }
        StringBuilder localStringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{2}, 89));
        // For {"a","b","c"} the loop covers indices 0 and 1, appending each with the separator;
        // "c" and the closing text come after the loop, so no separator follows the last item.
        int i = paramArrayOfString.length - 1;
        for (int j = 0; j < i; j++)
            localStringBuilder.append(paramArrayOfString[j]).append(StringDecoder.decode(new byte[]{}, 145));
        return localStringBuilder.append(paramArrayOfString[i]).append(TextDecoder.decode(new byte[]{}, 194)).toString();
    }

    private static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    private static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void debug(String TAG, String msgFormat, Object... optionalArgs) {
        // Android levels rise from VERBOSE through DEBUG, INFO and WARN to ERROR, so with the
        // default level of WARN this test fails even when logging is enabled.
        if ((enabled) && (level <= Log.DEBUG)) {
            Log.d(TAG, formatMessage(msgFormat, optionalArgs));
        }
    }


    public static void error(String TAG, String msgFormat, Object... optionalArgs) {
        if ((enabled) && (level <= Log.ERROR)) {
            Log.e(TAG, formatMessage(msgFormat, optionalArgs));
        }
    }


    /**
     * Unlike error, this ignores the enabled flag and checks only the level.
     */
    private static void errorAlways(String TAG, String msgFormat, Object... optionalArgs) {
        if (level <= Log.ERROR) {
            Log.e(TAG, formatMessage(msgFormat, optionalArgs));
        }
    }

    public static void info(String TAG, String msgFormat, Object... optionalArgs) {
        if ((enabled) && (level <= Log.INFO)) {
            Log.i(TAG, formatMessage(msgFormat, optionalArgs));
        }
    }


    public static void logException(Throwable e) {
        if (enabled) {
            // Goes to standard error rather than android.util.Log, and the level setting does not
            // apply.
            e.printStackTrace();
        }
    }

    private static void verbose(String TAG, String msgFormat, Object... optionalArgs) {
        if ((enabled) && (level <= Log.VERBOSE)) {
            Log.v(TAG, formatMessage(msgFormat, optionalArgs));
        }
    }


    public static void warn(String TAG, String msgFormat, Object... optionalArgs) {
        if ((enabled) && (level <= Log.WARN)) {
            Log.w(TAG, formatMessage(msgFormat, optionalArgs));
        }
    }

}
