package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;

/** Facts about the host app and device, read once per context. */
public class ContextDeviceInfo {
    private final Context context;
    private PackageInfo packageInfo;

    private ContextDeviceInfo(Context context) {
        this.context = context;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            packageInfo = null;
        }
    }

    public static ContextDeviceInfo of(Context context) {
        return new ContextDeviceInfo(context);
    }

    /** The host app's version code. */
    public long getCode() {
        return packageInfo == null ? 0 : packageInfo.getLongVersionCode();
    }

    /** The host app's target SDK. */
    public int getCount() {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** The host app's version name. */
    public String getLabel() {
        return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    /** The screen orientation. */
    public int getMode() {
        return context.getResources().getConfiguration().orientation;
    }

    /** 1 when the host app is debuggable. */
    public int getFlag() {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    /** The host app's package name. */
    public String getText() {
        return context.getPackageName();
    }

    /** The device's hardware name. */
    public String getOptionalText() {
        return Build.HARDWARE;
    }

    /** The user's language. */
    public String getTag() {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The screen density in dpi. */
    public int getState() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The UI mode (day/night). */
    public int getStatus() {
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** The first installed time of the host app. */
    public String getSummary() {
        return packageInfo == null ? "" : String.valueOf(packageInfo.firstInstallTime);
    }

    /** The screen's smallest width in dp. */
    public int getLevel() {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }
}
