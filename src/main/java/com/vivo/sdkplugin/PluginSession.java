package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.handlers.AccountHandler;
import com.vivo.sdkplugin.handlers.ActivityJumpHandler;
import com.vivo.sdkplugin.handlers.Handler2;
import com.vivo.sdkplugin.handlers.ParamValidationHandler;
import com.vivo.sdkplugin.handlers.Request2;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.pay2.SdkManager;

/**
 * One login verification of the store plugin: the parameter check, the service app check and the
 * account query run in turn; the last step completing passes the verification.
 */
public class PluginSession implements Request2 {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final Handler2[] chain = {new ParamValidationHandler(), new ActivityJumpHandler(), new AccountHandler()};
    private int step;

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
        step = 0;
        chain[0].handle(this);
    }

    @Override
    public void complete() {
        step++;
        if (step < chain.length) {
            chain[step].handle(this);
        } else {
            AuthenticManager.getInstance().onVerifySuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return SdkManager.getInstance().getAppKey();
    }

    /** The signed-in account's open id, null before a login. */
    public String getOpenId() {
        CallbackParams account = LoginManager.getInstance().getLoginInfo();
        return account == null ? null : account.getOpenId();
    }

    public String getToken() {
        CallbackParams account = LoginManager.getInstance().getLoginInfo();
        return account == null ? null : account.getToken();
    }
}
