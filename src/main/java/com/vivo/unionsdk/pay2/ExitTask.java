/*
 * Runnable that drives the exit flow: it stores the caller's exit callback on the manager, then
 * either confirms the exit at once or hands off to the server with a jump command. The path
 * depends on the account manager's pay handler. A legacy ServicePlugin, or any handler that is not
 * a ServicePlugin, gets an immediate onExitConfirm followed by clearing the stored callback. A
 * non-legacy ServicePlugin gets jump code 31 instead, and the callback stays stored.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.plugin.PayHandler;
import com.vivo.unionsdk.plugin.ServicePlugin;

import ServiceLocator.strings.text.codec.impl.StringDecryptorB;

/**
 * 退出任务类
 * 负责处理游戏退出流程
 */
public class ExitTask implements Runnable {
    public final SdkManager controller;
    public final VivoExitCallback callback;
    public final Activity activity;
    
    public ExitTask(SdkManager controller, VivoExitCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The debug toast is only informational and does not change which branch runs below.
        if (SdkManager.isDebugMode(controller)) {
            Toast.makeText(SdkManager.getContext(controller), 
                AppConfig.getMessage(StringDecryptorB.cacheMap(new byte[]{}, 93)), 
                Toast.LENGTH_LONG).show();
        }
        // Must be stored first, because the immediate branches read it back through
        // getExitCallback; a null callback there makes onExitConfirm throw NullPointerException.
        SdkManager.setExitCallback(controller, callback);
        
        PayHandler payHandler = SdkManager.getAccountManager(controller).getPayHandler();
        if (payHandler instanceof ServicePlugin) {
            boolean old = ((ServicePlugin) payHandler).isLegacyVersion();
            if (old) {
                // pay是旧版，直接回调退出
                SdkManager.getExitCallback(controller).onExitConfirm();
                // Cleared right after confirming, so the manager holds no exit callback once the
                // exit has been confirmed.
                SdkManager.setExitCallback(controller, null); // 清除退出回调
            } else {
                // pay是新版，发送跳转命令
                JumpCommand command = new JumpCommand(activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        } else {
            // 默认直接回调退出
            SdkManager.getExitCallback(controller).onExitConfirm();
            SdkManager.setExitCallback(controller, null); // 清除退出回调
        }
    }
}
