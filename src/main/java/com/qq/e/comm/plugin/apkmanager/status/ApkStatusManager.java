package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.AppInstallChecker;

/** Install status of an ad's app: 1 installed, 0 not. */
public class ApkStatusManager {
    public static final int INSTALLED = 1;
    public static final int NOT_INSTALLED = 0;
    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getInstallStatus(Context context, String pkg) {
        return AppInstallChecker.isInstalled(context, pkg) ? INSTALLED : NOT_INSTALLED;
    }
}
