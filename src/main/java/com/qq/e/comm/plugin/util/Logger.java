package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.Request;

/** The plugin's log (android.util.Log under one tag; a tag argument is prefixed to the message). */
public class Logger {
    private static final String TAG = "gdt_plugin";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String fmt, Object... args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void log(String msg, Throwable t) {
        Log.i(TAG, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void log(String tag, String fmt, Object... args) {
        Log.i(TAG, tag + " " + format(fmt, args));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(TAG, tag + " " + msg, t);
    }

    public static void logInfo(String tag, String msg) {
        log(tag, msg);
    }

    public static void logInfo(String tag, String fmt, Object... args) {
        log(tag, fmt, args);
    }

    public static void logWithDetail(String tag, String detail) {
        log(tag, detail);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void debugWithTag(String tag, String fmt, Object... args) {
        Log.d(TAG, tag + " " + format(fmt, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + " " + msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    /** One line describing a request, for the log. */
    public static String describe(Request request) {
        return request.getMethod() + " " + request.getUrl() + " " + request.getHeaders();
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            String s = String.format(fmt, args);
            return s.equals(fmt) ? fmt + " " + java.util.Arrays.toString(args) : s;
        } catch (RuntimeException e) {
            return fmt + " " + java.util.Arrays.toString(args);
        }
    }
}
