package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.cache4.CacheManager;
import com.vivo.mobilead.util.LogUtil;

/**
 * The ad SDK's core: the application context and media id given at init, and the start of the
 * parts that the SDK runs for the whole process (disk caches, ...).
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile Context context;
    private volatile String mediaId = "";

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String mediaId) {
        Context app = context.getApplicationContext();
        if (this.context == app) {
            return;
        }
        this.mediaId = mediaId;
        this.context = app;
        start(() -> FileCache.getInstance().init(app));
        start(() -> CacheManager.getInstance().init(app, 0, 0));
    }

    /** Starts one part; a part that fails is logged and leaves the others running. */
    private static void start(Runnable part) {
        try {
            part.run();
        } catch (RuntimeException e) {
            LogUtil.e(AdManager.class.getSimpleName(), "init: " + e, e);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getConfigValue() {
        return mediaId;
    }
}
