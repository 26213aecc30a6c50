package com.qq.e.comm.plugin.tracking;

import com.qq.e.comm.managers.GDTADManager;

import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

/**
 * Sets the third-party monitoring library up at start-up, with the same app-key setting as
 * PrefetchSwitch, so that its config is fetched before the first ping.
 */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        com.tencent.ams.a.a.a.MonitorSdk.getInstance().init(GDTADManager.getInstance().getAppContext(),
                GDTADManager.getInstance().getSM().getString(StringDecryptorB.cacheMap(new byte[]{}, 25)));
    }
}
