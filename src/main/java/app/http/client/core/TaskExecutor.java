package app.http.client.core;

import app.sdk.lib.core.task.ThreadPool;

/** The http side's way to the app's background threads. */
public final class TaskExecutor {

    public static ThreadPool getInstance() {
        return ThreadPool.getInstance();
    }
}
