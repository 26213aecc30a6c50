package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryVibrateStatusCommand;
import com.vivo.unionsdk.open.VibrateStatusCallback;

/** Asks the service app whether game vibration is on; unsupported answers -1 at once. */
public class QueryVibrateStatusTask implements Runnable {
    public final SdkManager controller;
    public final VibrateStatusCallback callback;

    public QueryVibrateStatusTask(SdkManager controller, VibrateStatusCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (SdkManager.checkLoginWithPrompt(controller) && SdkManager.getSecretaryHelper(controller).isSdkAbilitySupported()) {
            SdkManager.setVibrateCallback(controller, callback);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(controller).getPackageName(),
                    new QueryVibrateStatusCommand());
        } else if (callback != null) {
            callback.onReceivedVibrateStatus(-1);
        }
    }
}
