package com.vivo.mobilead.antifraud.thread;

/** A task of the anti-fraud module, run on one of the {@link ThreadDispatcher}'s threads (by type) or in place. */
public abstract class ThreadTask implements Runnable {
    private final boolean async;
    private final int type;
    private final boolean preferCurrent;
    private final long delay;
    private final boolean clearAll;

    public ThreadTask(boolean async, int type) {
        this(async, type, false, 0L, false);
    }

    public ThreadTask(boolean async, int type, boolean preferCurrent, long delay, boolean clearAll) {
        this.async = async;
        this.type = type;
        this.preferCurrent = preferCurrent;
        this.delay = delay;
        this.clearAll = clearAll;
    }

    public void start() {
        if (async) {
            ThreadDispatcher.getInstance().post(this, type, preferCurrent, delay, clearAll);
        } else {
            run();
        }
    }

    @Override
    public abstract void run();
}
