package com.vivo.mobilead.util;

import android.os.Build;

import com.vivo.mobilead.oaid.manager.OaidManager;

import java.util.Locale;

/** Device facts that the SDK adds to its requests. */
public class DeviceInfoHelper {
    private static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

    public static DeviceInfoHelper getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        return String.valueOf(System.getProperty("http.agent"));
    }

    /** Whether device data may be collected (the network type is sent only then). */
    public boolean isEnabled() {
        return true;
    }

    /** Whether the disk cache may live on external storage. */
    public boolean isExternalCacheEnabled() {
        return false;
    }

    /** The device's OAID, "" until one is known. */
    public String getCachedId() {
        String oaid = OaidManager.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getDescription() {
        return Build.MODEL;
    }

    public String getKind() {
        return Build.BRAND;
    }

    public int getNumber() {
        return Build.VERSION.SDK_INT;
    }

    public String getOptionalValue() {
        return Build.DISPLAY;
    }

    public String getAlternateValue() {
        return "";
    }

    public String getExtra() {
        return "";
    }

    public String getSource() {
        return Build.PRODUCT;
    }

    public String getOrigin() {
        return Locale.getDefault().toString();
    }

    public int getPriority() {
        return Runtime.getRuntime().availableProcessors();
    }

    public long getCounter() {
        return Runtime.getRuntime().maxMemory();
    }
}
