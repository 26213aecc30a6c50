package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RoleInfoCommand;
import com.vivo.unionsdk.open.VivoRoleInfo;

/** Reports the player's game role to the service app. */
public class RoleInfoTask implements Runnable {
    public final SdkManager controller;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(SdkManager controller, VivoRoleInfo roleInfo) {
        this.controller = controller;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        if (roleInfo != null && SdkManager.checkLoginWithPrompt(controller)) {
            RoleInfoCommand command = new RoleInfoCommand();
            command.setRoleInfo(roleInfo);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(controller).getPackageName(), command);
        }
    }
}
