package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.pay2.CookieSyncManager;

/** Gives the SDK's singletons the application context at start. */
public class SdkEnvironment {
    public static void init(Context context) {
        CookieSyncManager.init(context);
        CommandClient.getInstance().init(context);
        CommandServer.getInstance(context);
    }
}
