package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;

/** Asks the service app for the player's real-name state; the answer goes to the game's callback. */
public class RealNameTask implements Runnable {
    public final SdkManager controller;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameTask(SdkManager controller, FillRealNameCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.setRealNameCallback(controller, callback);
        if (SdkManager.checkLoginWithPrompt(controller)) {
            SdkManager.setRealNameInfoCallback(controller, new RealNameCallback(this));
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new GetRealNameInfoCommand());
        } else {
            SdkManager.notifyRealNameStatus(controller, 3);
        }
    }
}
