package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.network.RequestFactory;
import com.vivo.mobilead.antifraud.network.RequestSender;
import com.vivo.mobilead.antifraud.thread.ThreadTask;

import ServiceLocator.services.internal.text.codec.StringDecryptorB;

public final class Request2Task extends ThreadTask {

    private Request2 request;

    public Request2Task(Request2 request, boolean info, int req, boolean payload, long successMsg, boolean args) {
        super(info, req, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            if (Request2.getIdProvider(request) != null) {
                Request2.setDeviceToken(request, Request2.getIdProvider(request).getParams());
            }
            if (Request2.getOptionProvider(request) != null) {
                Request2.setSourceId(request, Request2.getOptionProvider(request).getAppKey());
            }
            RequestFactory requestFactory = RequestFactory.create(Request2.getSourceId(request),
                    VivoAntiFraud.option.getPackageName(), VivoAntiFraud.option.getBuildType());
            boolean isPb = Request2.getDeviceToken(request).contains(StringDecryptorB.cacheMap(new byte[0], 183));
            new RequestSender().setFactory(requestFactory).send(Request2.getDeviceToken(request).getBytes(StringDecryptorB.cacheMap(new byte[0], 20)), isPb, null, request.responseCallback);
        } catch (Exception e) {
        }
    }
}
