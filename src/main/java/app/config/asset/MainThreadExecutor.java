package app.config.asset;

import android.os.Looper;

/** Main-thread executor: {@code post} always queues, {@code execute} runs at once when already on the main thread. */
public final class MainThreadExecutor {

    public static void post(Runnable runnable) {
        HandlerUtil.post(runnable);
    }

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerUtil.post(runnable);
        }
    }
}
