package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.net.ConnectivityManager;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

/** Whether the device holds the app's background data back (then token requests wait). */
public class DeviceStatus {

    public static boolean isRestricted() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
