package app.sdk.lib.core.task;

/** A task for the {@link ThreadPool}. */
public abstract class PoolTask implements Runnable {
}
