package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

/** Opens the store's game secretary page in the service app. */
public class SecretaryOpenTask implements Runnable {
    public final SdkManager controller;

    public SecretaryOpenTask(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (SdkManager.checkLoginWithPrompt(controller)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(controller).getPackageName(), command);
        }
    }
}
