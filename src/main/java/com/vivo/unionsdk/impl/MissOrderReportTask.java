package com.vivo.unionsdk.impl;

import java.util.List;

/** Web path: reports the orders the game has delivered. */
public class MissOrderReportTask implements Runnable {
    private final UnionSdkImpl sdkImpl;
    private final List<String> orders;

    public MissOrderReportTask(UnionSdkImpl sdkImpl, List<String> orders) {
        this.sdkImpl = sdkImpl;
        this.orders = orders;
    }

    @Override
    public void run() {
        UnionSdkImpl.missOrderHelperOf(sdkImpl).reportCompleteOrders(orders, null);
    }
}
