package com.vivo.unionsdk.impl;

/** Web path: asks the order server for orders paid but not delivered. */
public class MissOrderQueryTask implements Runnable {
    private final UnionSdkImpl sdkImpl;
    private final String transNo;

    public MissOrderQueryTask(UnionSdkImpl sdkImpl, String transNo) {
        this.sdkImpl = sdkImpl;
        this.transNo = transNo;
    }

    @Override
    public void run() {
        UnionSdkImpl.missOrderHelperOf(sdkImpl).sendOrderRequest(null, transNo);
    }
}
