package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.CommandServer;

/** The service app's single pay results, run as commands. */
public class SinglePayCallBackImpl extends ISinglePayCallBack.Stub {
    private final ServicePlugin plugin;

    public SinglePayCallBackImpl(ServicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCommand(String commandKey, String jsonArg) {
        CommandServer.getInstance(plugin.appContext).handle(commandKey, jsonArg);
    }
}
