package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The service app's answer to a pending login/pay check: go on or stop. */
public class SecretaryActionCallback extends Callback {
    public SecretaryActionCallback() {
        super(CommandCodes.SECRETARY_ACTION);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        SdkManager.getInstance().notifySecretaryAction(Boolean.parseBoolean(getParam("paying")),
                Boolean.parseBoolean(getParam("pause")), Integer.parseInt(getParam("code")));
    }
}
