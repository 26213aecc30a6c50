package com.qq.e.comm.util;

import android.util.Log;

/** The SDK core's log. */
public class GDTLogger {
    private static final String TAG = "gdt_ad_mob";

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }
}
