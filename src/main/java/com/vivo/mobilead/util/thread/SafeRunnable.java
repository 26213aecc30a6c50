package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/** A Runnable whose failures are logged instead of killing the thread it runs on. */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.e(getClass().getSimpleName(), t.getMessage(), t);
        }
    }

    public abstract void safelyRun();
}
