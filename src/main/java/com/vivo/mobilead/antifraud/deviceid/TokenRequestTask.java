package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.network.RequestFactory;
import com.vivo.mobilead.antifraud.network.RequestSender;
import com.vivo.mobilead.antifraud.thread.ThreadTask;

import ServiceLocator.services.internal.text.codec.StringDecryptorB;

public final class TokenRequestTask extends ThreadTask {

    private TokenRequest request;

    public TokenRequestTask(TokenRequest request, boolean info, int req, boolean payload, long successMsg, boolean args) {
        super(info, req, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            if (TokenRequest.getIdProvider(request) != null) {
                TokenRequest.setDeviceToken(request, TokenRequest.getIdProvider(request).getParams());
            }
            if (TokenRequest.getOptionProvider(request) != null) {
                TokenRequest.setSourceId(request, TokenRequest.getOptionProvider(request).getAppKey());
            }
            RequestFactory requestFactory = RequestFactory.create(TokenRequest.getSourceId(request),
                    VivoAntiFraud.option.getPackageName(), VivoAntiFraud.option.getBuildType());
            boolean isPb = TokenRequest.getDeviceToken(request).contains(StringDecryptorB.cacheMap(new byte[0], 183));
            new RequestSender().setFactory(requestFactory).send(TokenRequest.getDeviceToken(request).getBytes(StringDecryptorB.cacheMap(new byte[0], 20)), isPb, null, request.responseCallback);
        } catch (Exception e) {
        }
    }
}
