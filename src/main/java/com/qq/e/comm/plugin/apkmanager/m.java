package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;

/** Install status of a package in the app's context. */
public class m {
    private static final m INSTANCE = new m();

    public static m e() {
        return INSTANCE;
    }

    public int b(String pkg) {
        return ApkStatusManager.getInstance().getInstallStatus(GDTADManager.getInstance().getAppContext(), pkg);
    }
}
