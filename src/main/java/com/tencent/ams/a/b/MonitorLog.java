package com.tencent.ams.a.b;

import android.util.Log;

/** The monitoring library's log. */
public class MonitorLog {
    private static final String TAG = "ams_monitor";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(TAG, tag + " " + msg, t);
    }
}
