/*
 * Runnable that sends a show-cool-light command carrying the level given at construction, once the
 * login check passes. Unlike the vibrate tasks, it gates on isPayApkSupported rather than
 * isSdkAbilitySupported. If that check fails it logs an error and returns; if the login check
 * fails nothing happens.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.strings.text.codec.impl.StringDecoder2;
import ServiceLocator.strings.text.codec.impl.StringDecryptorB;

/**
 * 冷光任务
 * 负责控制酷灯效果的显示
 */
public class CoolLightTask implements Runnable {
    public final SdkManager controller;
    /**
     * Passed to the command unchanged: no range check happens here, so any int reaches the server.
     */
    public final int level;
    
    public CoolLightTask(SdkManager controller, int level) {
        this.controller = controller;
        this.level = level;
    }

    @Override
    public void run() {
        // 检查登录状态
        if (SdkManager.checkLoginWithPrompt(controller)) {
            // 检查是否支持酷灯功能
            boolean suc = SdkManager.getSecretaryHelper(controller).isPayApkSupported();
            // A false result stops the task before any command is created.
            if (!suc) {
                Logger.e(StringDecryptorB.cacheMap(new byte[]{}, 147), StringDecoder2.dbHelper(new byte[]{}, 185));
                return;
            }
            ShowCoolLightCommand command = new ShowCoolLightCommand();
            command.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(controller).getPackageName(), command);
        }
    }
}
