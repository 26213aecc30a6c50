package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

/** Reads one kind of device id; "" when it can't be read. */
public interface DeviceIdProvider {
    String getId(Context context);
}
