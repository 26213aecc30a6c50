/*
 * Runnable that plays a vibration effect. Once the login check passes and the SDK ability check
 * succeeds, it sends a game-vibrate command carrying the effect id given at construction. A failed
 * ability check logs an error and returns; a failed login check does nothing.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.strings.text.codec.impl.StringDecryptorB;

/**
 * 震动任务（带效果类型）
 * 负责控制游戏震动效果的播放
 */
public class GameVibrateTask implements Runnable {
    public final SdkManager controller;
    public final int effectId;
    
    public GameVibrateTask(SdkManager controller, int effectId) {
        this.controller = controller;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        // 检查登录状态
        if (SdkManager.checkLoginWithPrompt(controller)) {
            // 检查是否支持震动功能
            boolean suc = SdkManager.getSecretaryHelper(controller).isSdkAbilitySupported();
            if (!suc) {
                Logger.e(StringDecryptorB.cacheMap(new byte[]{}, 40), StringDecryptorB.cacheMap(new byte[]{}, 14));
                return;
            }
            GameVibrateCommand command = new GameVibrateCommand();
            // The effect id is copied as is; no validation happens before sending.
            command.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(controller).getPackageName(), command);
        }
    }
}
