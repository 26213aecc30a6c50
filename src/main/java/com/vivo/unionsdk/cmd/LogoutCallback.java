package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The account was logged out in the service app. */
public class LogoutCallback extends Callback {
    public LogoutCallback() {
        super(CommandCodes.LOGOUT);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        SdkManager.getInstance().onLogout(Integer.parseInt(getParam("code")));
    }
}
