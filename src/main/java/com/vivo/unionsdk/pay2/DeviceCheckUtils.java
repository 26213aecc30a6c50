package com.vivo.unionsdk.pay2;

/** Ends a verification after its time, so that a later one may start. */
public class DeviceCheckUtils implements Runnable {
    public final AuthenticManager manager;

    public DeviceCheckUtils(AuthenticManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthenticManager.setVerifying(manager, false);
    }
}
