package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.pay2.SdkManager;

/** The account was logged out in the service app. */
public class LogoutCallback extends Callback {
    public LogoutCallback() {
        super(CommandCodes.LOGOUT);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        int code = Integer.parseInt(getParam("code"));
        if (code == 0 || code == 1) {
            PluginRegistry.getInstance().removeAlias(context.getPackageName(), code);
        }
        SdkManager.getInstance().onLogout(code);
    }
}
