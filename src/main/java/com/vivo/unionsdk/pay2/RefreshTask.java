package com.vivo.unionsdk.pay2;

/** After the service app was installed or replaced: connects to it again. */
public class RefreshTask implements Runnable {
    public final SdkManager controller;

    public RefreshTask(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (SdkManager.getAccountManager(controller) != null) {
            SdkManager.getAccountManager(controller).connect();
        }
    }
}
