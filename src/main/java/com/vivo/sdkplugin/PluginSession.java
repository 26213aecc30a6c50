package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay2.AuthenticManager;

/**
 * One login verification of the store plugin's check chain. The chain's steps (parameter check,
 * account query, jump) are not joined yet, so a verification ends as failed (107) rather than passed.
 */
public class PluginSession {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;

    private PluginSession(AuthenticCallback callback, Activity activity, String appId) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
    }

    public static PluginSession create(AuthenticCallback callback, Activity activity, String appId, String sdkVersion,
                                       String pluginVersion, String pluginPackage) {
        return new PluginSession(callback, activity, appId);
    }

    public void run() {
        AuthenticManager.getInstance().onVerifyFailed(107);
    }
}
