package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.CommandServer;

/** The game's side of the link: the service app sends its commands here. */
public class ClientImpl extends IClient.Stub {
    private final ServicePlugin plugin;

    public ClientImpl(ServicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCommand(String commandKey, String jsonArg) {
        CommandServer.getInstance(plugin.appContext).handle(commandKey, jsonArg);
    }
}
