package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether a package is installed. */
public class AppInstallChecker {
    public static boolean isInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
