package app.sdk.core.common.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay. */
public class PostDelayedHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
