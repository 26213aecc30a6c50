package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The player's answer on the service app's exit page: leave the game or stay. */
public class ExitResultCallback extends Callback {
    public ExitResultCallback() {
        super(CommandCodes.EXIT_RESULT);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        if (Boolean.parseBoolean(getParam("confirm"))) {
            SdkManager.getInstance().confirmExit(getJsonArg());
        } else {
            SdkManager.getInstance().cancelExit(getJsonArg());
        }
    }
}
