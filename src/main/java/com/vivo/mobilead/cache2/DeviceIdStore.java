package com.vivo.mobilead.cache2;

import android.content.Context;

/** The device ids that the phone maker's system id provider holds, read through {@link ProviderHelper}. */
public class DeviceIdStore {
    private static volatile ProviderHelper helper;

    public static void prepare(Context context) {
        if (context != null) {
            helper = new ProviderHelper(context.getApplicationContext());
        }
    }

    public static String readOaid(Context context) {
        return helper == null ? null : helper.queryValue(0, null);
    }

    public static String readVaid(Context context) {
        return helper == null ? null : helper.queryValue(1, context.getPackageName());
    }

    public static String readStatus(Context context) {
        return helper == null ? null : helper.queryValue(3, null);
    }
}
