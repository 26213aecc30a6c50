package com.vivo.mobilead.util;

/** The SDK's open log: the same Android log as {@link LogUtil}. */
public class VOpenLog {

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }
}
