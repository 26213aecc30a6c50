package com.qq.e.comm.plugin.startup;

import android.os.SystemClock;

import com.qq.e.comm.plugin.util.Logger;

/** Marks the plugin's start; the start-up time is read back for reports. */
public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();
    private volatile long startTime;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        Logger.log("plugin start-up at " + startTime);
    }
}
