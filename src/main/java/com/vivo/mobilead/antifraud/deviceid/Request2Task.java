package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.network.RequestFactory;
import com.vivo.mobilead.antifraud.network.RequestSender;
import com.vivo.mobilead.antifraud.thread.ThreadTask;

import ServiceLocator.services.internal.text.codec.StringDecryptorB;

public final class Request2Task extends ThreadTask {

    private DeviceIdManager.Request2 request;

    public Request2Task(DeviceIdManager.Request2 request, boolean info, int req, boolean payload, long successMsg, boolean args) {
        super(info, req, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            if (DeviceIdManager.Request2.getIdProvider(request) != null) {
                DeviceIdManager.Request2.setDeviceToken(request, DeviceIdManager.Request2.getIdProvider(request).getParams());
            }
            if (DeviceIdManager.Request2.getOptionProvider(request) != null) {
                DeviceIdManager.Request2.setSourceId(request, DeviceIdManager.Request2.getOptionProvider(request).getAppKey());
            }
            RequestFactory requestFactory = RequestFactory.create(DeviceIdManager.Request2.getSourceId(request),
                    VivoAntiFraud.option.getPackageName(), VivoAntiFraud.option.getBuildType());
            boolean isPb = DeviceIdManager.Request2.getDeviceToken(request).contains(StringDecryptorB.cacheMap(new byte[0], 183));
            new RequestSender().setFactory(requestFactory).send(DeviceIdManager.Request2.getDeviceToken(request).getBytes(StringDecryptorB.cacheMap(new byte[0], 20)), isPb, null, request.responseCallback);
        } catch (Exception e) {
        }
    }
}
