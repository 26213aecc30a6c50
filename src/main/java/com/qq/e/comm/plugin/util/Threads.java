package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread or on the plugin's pool. */
public class Threads {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void execute(Runnable r) {
        ThreadPools.cachedExecutor.execute(r);
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
