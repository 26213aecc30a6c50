package com.vivo.unionsdk.utils;

import android.content.Context;

/** Starts reading the device ids at SDK start, so that reports and cookies find them ready. */
public class IdProvider {
    public static void getIds(Context context) {
        DeviceIds.getPrimaryId();
        DeviceIds.getSecondaryId();
        DeviceInfoHelper.requestIds(context, null);
    }
}
