package com.vivo.mobilead.manager;

import android.app.Application;

/** The ad SDK's public start: the app calls init once with its media id before loading ads. */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId) {
        AdManager.getInstance().init(application, mediaId);
    }
}
