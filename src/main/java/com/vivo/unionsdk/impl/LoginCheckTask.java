package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.pay2.LoginManager;

/** Web path login: opens the store's H5 sign-in page over the game. */
public class LoginCheckTask implements Runnable {
    private final Activity activity;

    public LoginCheckTask(UnionSdkImpl sdkImpl, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginManager.getInstance().openUrl(activity, AppConfig.loginUrl, 0);
    }
}
