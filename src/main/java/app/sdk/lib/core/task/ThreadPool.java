package app.sdk.lib.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background threads. */
public final class ThreadPool {
    private static final ThreadPool instance = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
