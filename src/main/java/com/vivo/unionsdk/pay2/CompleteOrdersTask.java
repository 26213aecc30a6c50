package com.vivo.unionsdk.pay2;

import java.util.List;

/** Tells the service app which orders the game has delivered. */
public class CompleteOrdersTask implements Runnable {
    public final SdkManager controller;
    public final List orders;

    public CompleteOrdersTask(SdkManager controller, List orders) {
        this.controller = controller;
        this.orders = orders;
    }

    @Override
    public void run() {
        SdkManager.missOrderManagerOf(controller).sendCompleteOrders(orders);
    }
}
