package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

/** Binding of the service app: keeps its interface, registers the client, sends a waiting command. */
public class ServiceConnectionImpl implements ServiceConnection {
    private final ServicePlugin plugin;

    public ServiceConnectionImpl(ServicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ExecuteServiceAIDL service = ExecuteServiceAIDL.Stub.asInterface(binder);
        if (service == null) {
            // bound, but nothing that speaks the service app's interface answered
            onServiceDisconnected(name);
            plugin.onConnectFailed();
            return;
        }
        boolean first = ServicePlugin.getService(plugin) == null;
        ServicePlugin.setService(plugin, service);
        ServicePlugin.setBound(plugin, true);
        plugin.registerClient(0);
        BaseCommand command = ServicePlugin.getCommand(plugin);
        if (command != null) {
            plugin.clearCommand();
            CommandClient.getInstance().sendCommandToServer(plugin.appContext.getPackageName(), command);
        }
        if (first) {
            plugin.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServicePlugin.setService(plugin, null);
        ServicePlugin.setBound(plugin, false);
    }
}
