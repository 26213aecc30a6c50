package com.qq.e.comm.plugin.device;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;

/** Device attributes sent with events. */
public enum DeviceAttribute {
    IMEI(DeviceIdType.IMEI);

    private final DeviceIdType type;

    DeviceAttribute(DeviceIdType type) {
        this.type = type;
    }

    public String getValue(Context context) {
        return type.getProvider().getId(context);
    }
}
