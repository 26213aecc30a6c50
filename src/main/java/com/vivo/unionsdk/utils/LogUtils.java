package com.vivo.unionsdk.utils;

/** Short log calls of the utility classes; they go to {@link Logger}. */
public class LogUtils {
    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Logger.warn(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Logger.error(tag, msg, t);
    }
}
