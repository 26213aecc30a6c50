package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.plugin.PayHandler;
import com.vivo.unionsdk.plugin.ServicePlugin;
import com.vivo.unionsdk.utils.Logger;

/** Sends the game's commands to the store's service app through the connected plugin. */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static CommandClient instance;
    private Context context;
    private PayHandler invoker;

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void onInvokerChanged(PayHandler invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        return invoker instanceof ServicePlugin ? ((ServicePlugin) invoker).getExecuteService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = service();
        if (service == null) {
            if (invoker instanceof ServicePlugin) {
                ((ServicePlugin) invoker).execute(command);
            } else {
                Logger.warn(TAG, "no service app connected, dropped " + command);
            }
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4741);
        } catch (Exception e) {
            Logger.warn(TAG, "send " + command + " failed", e);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (Exception e) {
            Logger.warn(TAG, "ability check failed", e);
            return false;
        }
    }
}
