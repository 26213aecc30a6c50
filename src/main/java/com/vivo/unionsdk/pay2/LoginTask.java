/*
 * Runnable that starts the login flow. When the login check passes, it sets the pending action to
 * -1 and shows a toast in debug mode. It then calls requestPay, and only when that returns true
 * does it build a string parameter map, report an event, and send jump command code 2. When the
 * login check fails, it stores pending action 0 and the activity on the manager and shows progress
 * for that activity.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.TokenProvider;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import ServiceLocator.strings.text.codec.impl.StringDecoder2;
import ServiceLocator.strings.text.codec.impl.StringDecryptorB;

/**
 * 登录任务
 * 负责处理用户登录逻辑
 */
public class LoginTask implements Runnable {
    public final SdkManager controller;
    public final Activity activity;
    
    public LoginTask(SdkManager controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 检查登录状态
        if (SdkManager.checkLoginWithPrompt(controller)) {
            // Overwrites the value 0 that an earlier run through the not-logged-in branch may have
            // stored.
            SdkManager.setPendingAction(controller, -1);
            if (SdkManager.isDebugMode(controller)) {
                Toast.makeText(SdkManager.getContext(controller), AppConfig.getMessage(StringDecoder2.dbHelper(new byte[]{}, 233)), Toast.LENGTH_LONG).show();
            }
            
            // 检查是否需要跳转
            boolean url = SdkManager.getSecretaryHelper(controller).requestPay(activity, SdkManager.getAppType2(controller));
            if (url) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The flag is constant, so this entry always holds the string "false".
                boolean isSHowOneClick = false;
                params.put(StringDecoder2.dbHelper(new byte[]{}, 147), String.valueOf(isSHowOneClick));
                // The token id is put into the map unchanged; HashMap accepts a null value here.
                String utoken = TokenProvider.getInstance(SdkManager.getContext(controller)).getId();
                params.put(StringDecryptorB.cacheMap(new byte[]{}, 195), utoken);

                // An extra entry with the string "true" is added only when DeviceStore reports the
                // activity's own package as enabled, so the map holds either two or three entries.
                if (DeviceStore.getInstance(activity).isPackageEnabled(activity.getPackageName(), false)) {
                    Logger.i(StringDecoder2.dbHelper(new byte[]{}, 220), StringDecoder2.dbHelper(new byte[]{}, 212));
                    boolean flag = true;
                    params.put(StringDecoder2.dbHelper(new byte[]{}, 84), String.valueOf(flag));
                }
                Context context = SdkManager.getContext(controller);
                String[] extras = new String[]{StringDecoder2.dbHelper(new byte[]{}, 108)};
                // The report goes out with a single extra value before the jump command is sent.
                PayReporter.reportWithExtras(context, StringDecryptorB.cacheMap(new byte[]{}, 165), extras);
                JumpCommand command = new JumpCommand(activity, 2, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        } else {
            // 未登录，记录待处理的动作
            SdkManager.setPendingAction(controller, 0);
            SdkManager.setPendingActivity(controller, activity);
            SdkManager.showProgress(controller, activity);
            Logger.i(StringDecryptorB.cacheMap(new byte[]{}, 204), StringDecryptorB.cacheMap(new byte[]{}, 47));
        }
    }
}
