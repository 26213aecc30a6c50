package com.vivo.ad.helper;

import android.content.Context;
import android.content.pm.PackageManager;

/** The version of the store client that installed the host app, sent with ad requests ("" when unknown). */
public class VacHelper {

    public static String getVac(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String installer = pm.getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : pm.getPackageInfo(installer, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
