package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** The vibration setting the service app reports. */
public class VibrateStatusResultCallback extends Callback {
    public VibrateStatusResultCallback() {
        super(CommandCodes.VIBRATE_STATUS);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        SdkManager.getInstance().notifyVibrateStatus(Integer.parseInt(getParam("status")));
    }
}
