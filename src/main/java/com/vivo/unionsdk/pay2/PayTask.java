/*
 * Runs one payment request. When the user is logged in, it clears the pending action and gates on
 * the secretary helper. It then registers the callback and sends a jump command chosen by account
 * type and installed app version. Otherwise it records the whole request on the SdkManager and
 * shows progress. All shared state is read and written through SdkManager's static accessors on
 * owner.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.PayHandler;
import com.vivo.unionsdk.plugin.ServicePlugin;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.CommonUtils;

import java.util.Map;

import stringguard.runtime.internal.codec.decoder.StringDecoder2;
import stringguard.runtime.internal.codec.decoder.StringDecryptorB;

public class PayTask implements Runnable {
    public final SdkManager owner;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int payType;

    public PayTask(SdkManager owner, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback, int payType) {
        this.owner = owner;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (SdkManager.checkLoginWithPrompt(owner)) {
            SdkManager.setPendingAction(owner, -1);

            if (SdkManager.isDebugMode(owner)) {
                Toast.makeText(SdkManager.getContext(owner), AppConfig.getString(StringDecoder2.dbHelper(new byte[0], 117)), Toast.LENGTH_LONG).show();
            }

            // createRole is true only when an external uid is present, and it is passed on to
            // startWebPayment.
            boolean createRole = !TextUtils.isEmpty(payInfo.getExtUid());
            // With a second number set, a failed startPayInActivity ends the run without calling
            // the callback.
            if (payInfo.hasSecondNum() && !SdkManager.getSecretaryHelper(owner).startPayInActivity(activity)) {
                return;
            }

            if (SdkManager.getSecretaryHelper(owner).startWebPayment(activity, payInfo, callback, payType, SdkManager.getAppType2(owner), createRole)) {
                SdkManager.sendAppNotice(owner);
                // The callback is stored under the order's callback key before any command is
                // sent.
                SdkManager.getOrderCallbacks(owner).put(payInfo.getCallbackKey(), callback);

                JumpCommand cmd = null;
                // Either an external uid or an access openid selects command 40 with params built
                // by SdkManager; otherwise the installed version of a package decides between 27
                // and 39.
                if (!TextUtils.isEmpty(payInfo.getExtUid()) || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    PayHandler payHandler = SdkManager.getAccountManager(owner).getPayHandler();
                    Map<String, String> params = SdkManager.buildPayParams(owner, payInfo);
                    params.put(StringDecoder2.dbHelper(new byte[0], 149), String.valueOf(payType));
                    // cmd is set here only when the pay handler is a ServicePlugin.
                    if (payHandler instanceof ServicePlugin) {
                        cmd = new JumpCommand(activity, 40, params);
                    }
                } else {
                    String pkg = StringDecryptorB.cacheMap(new byte[0], 96);
                    // Below version 1500, amounts go through unitConvert and command 27 is built;
                    // from 1500 up, command 39 carries the unconverted map.
                    if (CommonUtils.getInstalledVersionCode(SdkManager.getContext(owner), pkg) < 1500) {
                        // unitConvert changes payInfo before toMapParams, so the map, the log and
                        // the report below all see the converted values.
                        payInfo.unitConvert();
                        Map<String, String> params = payInfo.toMapParams();
                        params.put(StringDecoder2.dbHelper(new byte[0], 199), String.valueOf(payType));
                        PayHandler payHandler = SdkManager.getAccountManager(owner).getPayHandler();
                        if (payHandler instanceof ServicePlugin) {
                            ((ServicePlugin) payHandler).registerClient(0);
                            cmd = new JumpCommand(activity, 27, params);
                        }
                    } else {
                        Map<String, String> params = payInfo.toMapParams();
                        params.put(StringDecryptorB.cacheMap(new byte[0], 180), String.valueOf(payType));
                        cmd = new JumpCommand(activity, 39, params);
                    }
                }

                SdkManager.logPayInfo(owner, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                PayReporter.reportPayInfo(activity, payInfo);
            }
        } else {
            // When not logged in, pending action 2 and the activity, info, callback and payType
            // are stored on owner, and progress is shown.
            SdkManager.setPendingAction(owner, 2);
            SdkManager.setPendingActivity(owner, activity);
            SdkManager.setPendingPayInfo(owner, payInfo);
            SdkManager.setPayCallback(owner, callback);
            SdkManager.setPayFlags(owner, payType);
            SdkManager.showProgress(owner, activity);
        }
    }
}
