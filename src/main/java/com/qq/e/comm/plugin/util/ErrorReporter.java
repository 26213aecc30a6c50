package com.qq.e.comm.plugin.util;

/** Logs a plugin error. */
public class ErrorReporter {
    public static void report(String message) {
        Logger.error(message);
    }
}
