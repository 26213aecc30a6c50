package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;

/** Opens the game's community (forum) in the service app. */
public class CommumityTask implements Runnable {
    public final SdkManager controller;
    public final VivoCommunityCallback callback;

    public CommumityTask(SdkManager controller, VivoCommunityCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!SdkManager.checkLoginWithPrompt(controller)) {
            if (callback != null) {
                callback.onCommunityResult(false, null, null);
            }
            return;
        }
        SdkManager.setCommunityCallback(controller, callback);
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.FORUM);
        CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(controller).getPackageName(), command);
    }
}
