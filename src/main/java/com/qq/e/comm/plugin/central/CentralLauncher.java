package com.qq.e.comm.plugin.central;

import android.content.Context;

import com.qq.e.comm.plugin.util.InstallTimeReporter;
import com.qq.e.comm.plugin.util.Logger;

/** The centralised start (behind a setting): prepares, then sends the install-time facts once. */
public class CentralLauncher {
    private final Context context;
    private boolean prepared;

    public CentralLauncher(Context context) {
        this.context = context;
    }

    public CentralLauncher prepare() {
        prepared = context != null;
        return this;
    }

    public void start() {
        if (prepared) {
            Logger.log("central start " + InstallTimeReporter.getInstallTimesJson());
        }
    }
}
