package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for UMeng's device info: the android id and no MAC (not readable on current Android). */
public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "";
    }
}
