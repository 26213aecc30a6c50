package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.pay2.SdkManager;

/** The service app signed the player in: the account comes back to the game. */
public class LoginResultCallback extends Callback {
    public LoginResultCallback() {
        super(CommandCodes.LOGIN_RESULT);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        CallbackParams params = new CallbackParams();
        params.setId(getParam("openId"));
        params.setOpenId(getParam("openId"));
        params.setToken(getParam("authToken"));
        params.setUid(getParam("uid"));
        params.setAccount(getParam("account"));
        params.setName(getParam("name"));
        params.setPhone(getParam("phone"));
        params.setPackageName(getParam("packageName"));
        PluginRegistry.getInstance().init(context);
        PluginRegistry.getInstance().register(context.getPackageName(), params, null);
        SdkManager.getInstance().handleLogin(params);
    }
}
