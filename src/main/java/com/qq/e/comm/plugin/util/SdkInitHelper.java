package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

/** Keeps the time of the plugin's first start (saved) and of this start. */
public class SdkInitHelper {
    private static final String PREFS = "gdt_init";
    private static final String FIRST = "first_init";
    private static volatile Pair<Long, Long> initPair;

    public static void init(Context context) {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long first = prefs.getLong(FIRST, 0);
        if (first == 0) {
            first = now;
            prefs.edit().putLong(FIRST, first).apply();
        }
        initPair = new Pair<>(first, now);
    }

    /** (first start, this start) in ms, or null before init. */
    public static Pair<Long, Long> getInitPair() {
        return initPair;
    }
}
