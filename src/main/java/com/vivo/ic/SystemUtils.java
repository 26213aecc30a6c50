package com.vivo.ic;

import android.os.Build;

/** Facts about the phone the SDK runs on. */
public class SystemUtils {
    /** The SDK maker's name, as its package family carries it. */
    private static final String MAKER = SystemUtils.class.getName().split("\\.")[1];

    /** Whether the phone is made by the SDK's maker. */
    public static boolean isVivoPhone() {
        return MAKER.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
