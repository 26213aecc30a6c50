package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.sdkplugin.data.CallbackParams;

/** Logs in with an account session the game already holds: the service app is told of it. */
public class SessionLoginTask implements Runnable {
    public final SdkManager manager;
    public final CallbackParams params;
    public final String uid;
    public final String accountName;
    public final String name;
    public final String displayName;
    public final Activity activity;

    public SessionLoginTask(SdkManager manager, CallbackParams params, String uid, String accountName, String name,
                            String displayName, Activity activity) {
        this.manager = manager;
        this.params = params;
        this.uid = uid;
        this.accountName = accountName;
        this.name = name;
        this.displayName = displayName;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.sendLoginCommand(params, true, accountName);
    }
}
