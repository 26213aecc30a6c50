package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The service app's real-name answer: adult or not and how the name was checked (-1: not known). */
public class RealNameInfoCallback extends Callback {
    public RealNameInfoCallback() {
        super(CommandCodes.REAL_NAME_INFO);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        String authType = getParam("authType");
        SdkManager.getInstance().notifyRealNameInfo(Boolean.parseBoolean(getParam("isAdult")),
                authType == null ? -1 : Integer.parseInt(authType));
    }
}
