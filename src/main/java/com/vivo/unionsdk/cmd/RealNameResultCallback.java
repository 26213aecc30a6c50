package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The service app's real-name page closed: the name was filled in or not. */
public class RealNameResultCallback extends Callback {
    public RealNameResultCallback() {
        super(CommandCodes.REAL_NAME_RESULT);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        SdkManager.getInstance().notifyRealNameResult(getParam("optionId"), getParam("state"));
    }
}
