package com.vivo.unionsdk;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postToMainThread(Runnable task) {
        MAIN.post(task);
    }
}
