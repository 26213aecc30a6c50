package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.AppInstallChecker;

/** Whether a plugin app is installed. */
public enum ApkManagerUtil {
    INSTANCE;

    public boolean isPluginInstalled(Context context, String pkg) {
        return AppInstallChecker.isInstalled(context, pkg);
    }
}
