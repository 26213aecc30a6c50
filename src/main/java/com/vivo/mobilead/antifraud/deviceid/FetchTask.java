package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Gives the caller the device id at once and, when asked, starts the server token request. */
public class FetchTask implements Runnable {
    private final DeviceIdManager manager;
    private final boolean refresh;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public FetchTask(DeviceIdManager manager, boolean refresh, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void run() {
        String id = manager.getDeviceId();
        if (refresh) {
            manager.resetCounter();
        }
        if (callback != null) {
            callback.onResult(id);
        }
    }
}
