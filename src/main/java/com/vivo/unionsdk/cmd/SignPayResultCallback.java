package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The service app's result of an agreement (signed) pay. */
public class SignPayResultCallback extends Callback {
    public SignPayResultCallback() {
        super(CommandCodes.SIGN_PAY_RESULT);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        SdkManager.getInstance().notifySignPayResult(getParam("code"), getParam("stateCode"), getParam("signKey"));
    }
}
