package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;

/** Install status of a package in the app's context. */
public class InstallStatusProvider {
    private static final InstallStatusProvider INSTANCE = new InstallStatusProvider();

    public static InstallStatusProvider getInstance() {
        return INSTANCE;
    }

    public int getInstallStatus(String pkg) {
        return ApkStatusManager.getInstance().getInstallStatus(GDTADManager.getInstance().getAppContext(), pkg);
    }
}
