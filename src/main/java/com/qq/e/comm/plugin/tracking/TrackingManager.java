package com.qq.e.comm.plugin.tracking;

import com.qq.e.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.PrefetchSwitch;

/** Logs which kinds of third-party tracking the settings allow (the pings themselves go through PrefetchSwitch). */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Logger.log("tracking prefetch " + PrefetchSwitch.isPrefetchAllowed() + " report " + PrefetchSwitch.isReportAllowed()
                + " log " + PrefetchSwitch.isLogAllowed());
    }
}
