package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;

/** Orders paid but not yet delivered, as a JSON array, for the game's lost-order handler. */
public class MissOrderCallback extends Callback {
    public MissOrderCallback() {
        super(CommandCodes.MISS_ORDER);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        SdkManager.getInstance().dispatchMissOrder(getParam("orders"));
    }
}
