package com.vivo.unionsdk.pay2;

/** Asks the service app for orders paid but not delivered. */
public class MissOrderQuery implements Runnable {
    public final SdkManager controller;

    public MissOrderQuery(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        SdkManager.missOrderManagerOf(controller).queryMissingOrders();
    }
}
