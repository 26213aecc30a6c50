/*
 * Runs one recharge request. A logged-in user gets a fresh transaction number and a registered
 * callback. Depending on the installed version of a package, the request then gets either an
 * immediate failure result or jump command 13. Otherwise the request is stored on SdkManager and
 * progress is shown.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.CommonUtils;

import java.util.Map;

import stringguard.runtime.internal.codec.decoder.StringDecoder2;
import stringguard.runtime.internal.codec.decoder.StringDecryptorB;

public class RechargeTask implements Runnable {
    public final SdkManager owner;
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(SdkManager owner, VivoRechargeInfo rechargeInfo, VivoPayCallback callback, Activity activity) {
        this.owner = owner;
        this.rechargeInfo = rechargeInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.checkLoginWithPrompt(owner)) {
            SdkManager.setPendingAction(owner, -1);

            // The transaction number comes from SdkManager.nextSequence() and is set before
            // toMapParams, so the map carries it.
            rechargeInfo.setTransNo(String.valueOf(SdkManager.nextSequence()));
            Map<String, String> params = rechargeInfo.toMapParams();
            SdkManager.getOrderCallbacks(owner).put(rechargeInfo.getTransNo(), callback);
            params.put(StringDecryptorB.cacheMap(new byte[0], 95), String.valueOf(true));

            int version = CommonUtils.getInstalledVersionCode(activity, StringDecoder2.dbHelper(new byte[0], 247));
            // Below version 622 no command is sent. The stored callback is looked up and told -1
            // with a result holding only transNo. It is then removed, so the map keeps no entry
            // for this order.
            if (version < 622) {
                String transNo = rechargeInfo.getTransNo();
                OrderResultInfo result = new OrderResultInfo.Builder().transNo(transNo).build();
                owner.notifyPayResult(-1, result, (VivoPayCallback) SdkManager.getOrderCallbacks(owner).get(transNo));
                SdkManager.getOrderCallbacks(owner).remove(transNo);
            } else {
                JumpCommand cmd = new JumpCommand(activity, 13, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else {
            // When not logged in, the activity, info and callback are kept on owner while progress
            // is shown.
            SdkManager.setPendingActivity(owner, activity);
            SdkManager.setPendingRechargeInfo(owner, rechargeInfo);
            SdkManager.setPayCallback(owner, callback);
            SdkManager.showProgress(owner, activity);
        }
    }
}
