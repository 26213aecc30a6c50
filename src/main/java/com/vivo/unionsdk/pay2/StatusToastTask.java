/*
 * Runnable that first dismisses the progress shown for the activity, then shows a short toast when
 * the account manager exists and reports a state other than 0. The dismissal happens in every
 * case, even when there is no account manager.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.AppConfig;

import ServiceLocator.strings.text.codec.impl.StringDecryptorB;

/**
 * 账户状态提示Toast任务
 * 检查并显示账户状态提示
 */
public class StatusToastTask implements Runnable {
    public final SdkManager controller;
    public final Activity activity;
    
    public StatusToastTask(SdkManager controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.dismissProgress(controller, activity);
        // 账户管理不为null且状态不为0时，显示提示
        if (SdkManager.getAccountManager(controller) != null) {
            if (SdkManager.getAccountManager(controller).getState() != 0) {
                Context context = SdkManager.getContext(controller);
                Toast.makeText(context, AppConfig.getMessage(StringDecryptorB.cacheMap(new byte[]{}, 196)), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
