package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.ThreadPools;

import java.util.concurrent.TimeUnit;

/** Sends the batched reports every 30 seconds once started. */
public class StatTracker {
    private static final StatTracker INSTANCE = new StatTracker();
    private static final long PERIOD_S = 30;
    private boolean started;

    public static StatTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ThreadPools.scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                ReportManager.flush();
            }
        }, PERIOD_S, PERIOD_S, TimeUnit.SECONDS);
    }
}
