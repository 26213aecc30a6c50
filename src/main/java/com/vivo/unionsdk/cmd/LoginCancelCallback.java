package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The player closed the service app's login page. */
public class LoginCancelCallback extends Callback {
    public LoginCancelCallback() {
        super(CommandCodes.LOGIN_CANCEL);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        SdkManager.getInstance().onLoginCanceled(getParam("src"));
    }
}
