package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.ad.AdType;

/** Splash request checks. */
public class SplashUtils {
    public static boolean isApplicable(AdRequestParams params) {
        return params != null && params.getAdType() == AdType.SPLASH.getCode();
    }
}
