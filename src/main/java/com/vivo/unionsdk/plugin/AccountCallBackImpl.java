package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.unionsdk.cmd.CommandServer;

/** The service app's account results, run as commands. */
public class AccountCallBackImpl extends IAccountCallBack.Stub {
    private final ServicePlugin plugin;

    public AccountCallBackImpl(ServicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCommand(String commandKey, String jsonArg) {
        CommandServer.getInstance(plugin.appContext).handle(commandKey, jsonArg);
    }
}
