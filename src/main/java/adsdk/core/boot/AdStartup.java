package adsdk.core.boot;

import android.content.Context;

import adsdk.core.base.service.registry.startup.Startup;

/** The ad side's start-up: it marks when the ads were started (ad loads wait a while after it). */
public final class AdStartup implements Startup {
    public static long startTime;

    @Override
    public void start(Context context) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }
}
