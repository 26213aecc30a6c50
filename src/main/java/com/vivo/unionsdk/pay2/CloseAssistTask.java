package com.vivo.unionsdk.pay2;

/** Hides the store's floating assist view. */
public class CloseAssistTask implements Runnable {
    public final SdkManager controller;

    public CloseAssistTask(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        SdkManager.sendHideAssistCommand(controller, SdkManager.getAppPackage(controller), 0L, "close");
    }
}
