package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.cmd.CommandServer;

/** The service app's pay and recharge results, run as commands. */
public class PayCallBackImpl extends IPayAndRechargeCallBack.Stub {
    private final ServicePlugin plugin;

    public PayCallBackImpl(ServicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCommand(String commandKey, String jsonArg) {
        CommandServer.getInstance(plugin.appContext).handle(commandKey, jsonArg);
    }
}
