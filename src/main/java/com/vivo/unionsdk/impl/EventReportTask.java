package com.vivo.unionsdk.impl;

/** Web path: asks the order server for orders paid but not delivered. */
public class EventReportTask implements Runnable {
    private final UnionSdkImpl sdkImpl;
    private final String eventName;

    public EventReportTask(UnionSdkImpl sdkImpl, String eventName) {
        this.sdkImpl = sdkImpl;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        UnionSdkImpl.missOrderHelperOf(sdkImpl).sendOrderRequest(null, eventName);
    }
}
