/*
 * Runnable that sends a cancel-vibrate command to the server under the manager context's package
 * name, but only after the login check passes and the SDK ability check succeeds. If the ability
 * check fails it logs an error and stops; if the login check fails it does nothing at all.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.strings.text.codec.impl.StringDecryptorB;

/**
 * 取消震动任务
 * 负责停止当前正在播放的震动效果
 */
public class CancelVibrateTask implements Runnable {
    public final SdkManager controller;
    
    public CancelVibrateTask(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // 检查登录状态
        if (SdkManager.checkLoginWithPrompt(controller)) {
            // 检查是否支持震动功能
            boolean suc = SdkManager.getSecretaryHelper(controller).isSdkAbilitySupported();
            // An unsupported ability ends the task here, so no command is ever built or sent in
            // that case.
            if (!suc) {
                Logger.e(StringDecryptorB.cacheMap(new byte[]{}, 26), StringDecryptorB.cacheMap(new byte[]{}, 252));
                return;
            }
            CancelVibrateCommand command = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(controller).getPackageName(), command);
        }
    }
}
