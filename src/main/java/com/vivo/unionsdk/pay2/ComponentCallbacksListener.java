package com.vivo.unionsdk.pay2;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** Passes configuration changes on to the service app link. */
public class ComponentCallbacksListener implements ComponentCallbacks {
    public final SdkManager controller;

    public ComponentCallbacksListener(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (SdkManager.getAccountManager(controller) != null) {
            SdkManager.getAccountManager(controller).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
