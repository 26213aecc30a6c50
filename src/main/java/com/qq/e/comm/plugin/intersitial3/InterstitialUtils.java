package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.managers.GDTADManager;

/** Whether a placement may show the full-screen interstitial (placement setting, on by default). */
public class InterstitialUtils {
    public static boolean isEnabled(String posId) {
        return GDTADManager.getInstance().getSM().getIntegerForPlacement("interstitial3Full", posId, 1) == 1;
    }
}
