package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.cache.ConfigCache;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.cache4.CacheManager;
import com.vivo.mobilead.f.ActivityTracker;
import com.vivo.mobilead.data.DbManager;
import com.vivo.mobilead.network.AdConfigRequestTask;
import com.vivo.mobilead.oaid.manager.OaidManager;
import com.vivo.mobilead.util.ContextDeviceInfo;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.manifest.ManifestChecker;
import com.vivo.mobilead.util.sdkversion.GdtVersionChecker;
import com.qq.e.comm.managers.GDTADManager;
import com.ex.gkbb.vivo.R;
import com.vivo.mobilead.util.sdkversion.KsVersionChecker;
import com.vivo.mobilead.util.sdkversion.TtVersionChecker;

/**
 * The ad SDK's core: the application context and media id given at init, and the start of the
 * parts that the SDK runs for the whole process (manifest check, OAID, anti-fraud token, ad config fetch, ad-record database,
 * activity tracking, disk caches, download manager, mediation SDK version checks).
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile Context context;
    private volatile String mediaId = "";

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The anti-fraud server's device token, logged (nothing else in the SDK reads it yet). */
    private static final VivoAntiFraud.ServerIdCallback TOKEN_CALLBACK = new VivoAntiFraud.ServerIdCallback() {
        @Override
        public void onSuccess(String token) {
            LogUtil.d(AdManager.class.getSimpleName(), "anti-fraud token " + token);
        }

        @Override
        public void onError(int code) {
            LogUtil.w(AdManager.class.getSimpleName(), "anti-fraud token failed: " + code);
        }
    };

    public synchronized void init(Context context, String mediaId) {
        Context app = context.getApplicationContext();
        if (this.context == app) {
            return;
        }
        this.mediaId = mediaId;
        this.context = app;
        start(() -> ManifestChecker.getInstance().checkAll(app));
        start(() -> OaidManager.getInstance().init(app));
        start(() -> VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption(mediaId,
                ContextDeviceInfo.of(app).getLabel(), mediaId, app.getPackageName()), TOKEN_CALLBACK));
        start(() -> ThreadPool.submit(new AdConfigRequestTask(mediaId, AdConfigManager.getInstance())));
        start(() -> DbManager.getInstance().initialize(app));
        if (app instanceof Application) {
            start(() -> ActivityTracker.getInstance().registerLifecycle((Application) app));
        }
        start(() -> FileCache.getInstance().init(app));
        start(() -> CacheManager.getInstance().init(app, 0, 0));
        start(() -> ConfigCache.getInstance().init(app));
        start(() -> DownloadManager.getInstance().init(app));
        start(() -> GDTADManager.getInstance().initWith(app, app.getString(R.string.gdt_app_id)));
        LogUtil.d(AdManager.class.getSimpleName(), "mediation SDK versions match: tt " + TtVersionChecker.isVersionMatch()
                + ", ks " + KsVersionChecker.isVersionMatch() + ", gdt " + GdtVersionChecker.isVersionMatch());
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
