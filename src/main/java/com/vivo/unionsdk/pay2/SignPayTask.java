/*
 * Runs one sign-and-pay request. For a logged-in user, the SignPayInfo is checked and the legacy
 * pay path is confirmed with the secretary helper. The callback is then stored by agreement number
 * and jump command 49 is sent. Otherwise the request is parked on SdkManager under pending action
 * 5.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.internal.codec.decoder.StringDecryptorB;

public class SignPayTask implements Runnable {
    public final SdkManager owner;
    public final SignPayInfo signInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(SdkManager owner, SignPayInfo signInfo, SignPayResultCallback callback, Activity activity) {
        this.owner = owner;
        this.signInfo = signInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.checkLoginWithPrompt(owner)) {
            SdkManager.setPendingAction(owner, -1);

            // An invalid request gets -3 and a failed startLegacyPay gets -1, both with a null
            // result and no command sent.
            if (!signInfo.check()) {
                Logger.info(StringDecryptorB.cacheMap(new byte[0], 65), signInfo.toString());
                callback.onSignPayResult(-3, null);
            } else if (SdkManager.getSecretaryHelper(owner).startLegacyPay(activity)) {
                SdkManager.getSignCallbacks(owner).put(signInfo.getCpAgreementNo(), callback);

                // A missing uid is filled from the plugin registered under the app package before
                // toMapParams, so the command carries it. Without such a plugin, the uid stays
                // empty.
                if (TextUtils.isEmpty(signInfo.getUid())) {
                    CallbackParams client = PluginRegistry.getInstance().getPluginByAlias(SdkManager.getAppPackage(owner));
                    if (client != null) {
                        signInfo.setUid(client.getDisplayName());
                    }
                }

                JumpCommand cmd = new JumpCommand(activity, 49, signInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            } else {
                callback.onSignPayResult(-1, null);
            }
        } else {
            // Pending action 5 marks this kind of parked request, and progress is shown meanwhile.
            SdkManager.setPendingAction(owner, 5);
            SdkManager.setPendingActivity(owner, activity);
            SdkManager.setPendingSignInfo(owner, signInfo);
            SdkManager.setPendingSignCallback(owner, callback);
            SdkManager.showProgress(owner, activity);
        }
    }
}
