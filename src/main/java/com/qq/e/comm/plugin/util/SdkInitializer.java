/*
 * Runs the SDK startup sequence on the calling thread, in a fixed order of steps. Startup and
 * device-id preparation come first, then lifecycle and foreground monitoring, consent reporting, a
 * rollout keyed by the IMEI provider's id, and stat tracking. ID collection and cache trimming
 * follow, then tracking, modules, crash reporting, web cache, services and the APK manager.
 * Several steps are gated by integer settings from getSM(), and ID collection, cache trimming and
 * central launching hand their work to background threads.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import stringguard.runtime.core.decoder.impl.StringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder2;

public class SdkInitializer {

    public static void init() {
        System.currentTimeMillis();
        com.qq.e.comm.plugin.startup.StartupManager.getInstance().start();
        Context context = GDTADManager.getInstance().getAppContext();
        com.qq.e.comm.plugin.deviceid.DeviceIdType.AAID.prepare(context);
        registerLifecycleCallbacks(context);
        ForegroundMonitor.getInstance().attach(context);
        SdkInitHelper.init(context);
        PermissionReporter.reportDeviceIdConsent();
        PermissionReporter.reportAndroidIdConsent();
        // The id read here is passed on to applyRollout.
        String deviceId = com.qq.e.comm.plugin.deviceid.DeviceIdType.IMEI.getProvider().getId(context);

        PluginRollout.getInstance().applyRollout(deviceId);

        ClassChecker.getInstance().resetLoadCounts();

        com.qq.e.comm.plugin.stat.StatTracker.getInstance().start();

        AdDeliveryUtil.checkPackageVisibility(context);

        InstallTimeReporter.collectInstallTimes(context);
        collectAllId(context);
        doNothing();
        runStartupTask(context);
        com.qq.e.comm.plugin.tracking.TrackingManager.getInstance().init();
        com.qq.e.comm.plugin.module.ModuleLoader.load();
        CrashReporter.delayedInit();
        com.qq.e.comm.plugin.web.cache.WebCacheInitializer.init(context);
        com.qq.e.comm.plugin.service.ServiceStarter.start();
        com.qq.e.comm.plugin.apkmanager.ApkManager.getInstance().init();
        // Off by default: the setting must equal exactly 1.
        boolean centralizedStartEnabled = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.decode(new byte[] {}, 117), 0) == 1;
        if (centralizedStartEnabled) {
            Threads.execute(new Runnable() {

                @Override
                public void run() {
                    // Throwable is caught so a failure in the background launcher cannot propagate
                    // out of the worker thread.
                    try {
                        new com.qq.e.comm.plugin.central.CentralLauncher(context).prepare().start();
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Cache trimming runs only in the main process, and asynchronously.
     */
    private static void runStartupTask(Context context) {
        if (SdkDeviceInfo.isMainProcess(context)) {
            new CacheCleaner().trimAsync();
        }
    }

    private static void doNothing() {
    }

    /**
     * Needs both the privacy agreement and a setting equal to 1 (the default); collection then
     * runs on a cached executor, so init does not wait for it.
     */
    private static void collectAllId(final Context context) {
        if (GlobalSetting.isAgreePrivacyStrategy()) {
            int collectAllId = GDTADManager.getInstance().getSM()
                    .getInteger(StringDecoder.decode(new byte[] {}, 246), 1);
            if (collectAllId == 1) {

                ThreadPools.cachedExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        ((com.qq.e.comm.plugin.deviceid.provider.AllIdProvider) com.qq.e.comm.plugin.deviceid.DeviceIdType.ALLID.getProvider())
                                .collect(context, false);
                    }
                });
            }
        }
    }

    /**
     * Off by default: a null context or a setting of 0 skips registration. The callbacks are
     * registered only when the application context is an Application.
     */
    private static void registerLifecycleCallbacks(Context context) {
        if (context == null
                || GDTADManager.getInstance().getSM()
                        .getInteger(StringDecoder2.decode(new byte[] {}, 39), 0) == 0) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext)
                    .registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        }
    }
}
