/*
 * Runs one payment request against an SdkManager owner. When the login check passes, it clears the
 * pending action, gates on the secretary helper and records the callback under the order's
 * callback key. It then builds a jump command whose code and parameters depend on withhold mode,
 * on whether the order has a user id or open id, and on the installed client's version code, and
 * sends it to the server. When the check fails, it saves the activity, order and callback on the
 * owner with pending action 1 and shows progress.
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

import java.util.HashMap;
import java.util.Map;

import ServiceLocator.runtime.support.text.codec.StringDecoder;

/**
 * 充值类
 */
public class PayRunnable implements Runnable {

    /**
     * All four are fixed at construction, so each run uses the same order, activity and callback.
     */
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final SdkManager owner;

    public PayRunnable(SdkManager sdkManager, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback) {
        this.owner = sdkManager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (SdkManager.checkLoginWithPrompt(owner)) {
            // -1 clears any pending action before paying, unlike the 1 stored when login is
            // missing.
            SdkManager.setPendingAction(owner, -1);
            boolean isDebug = SdkManager.isDebugMode(owner);
            if (isDebug) {
                String toastText = AppConfig.getString(StringDecoder.dbHelper(new byte[0], 196));
                Toast.makeText(SdkManager.getContext(owner), toastText, Toast.LENGTH_LONG).show();
            }

            // An order with a second number stops here when startPayInActivity returns false;
            // otherwise flow continues to startPayment.
            if (payInfo.hasSecondNum() && !SdkManager.getSecretaryHelper(owner).startPayInActivity(activity)) {
                return;
            }

            if (SdkManager.getSecretaryHelper(owner).startPayment(activity, payInfo, callback, SdkManager.getAppType2(owner))) {
                SdkManager.sendAppNotice(owner);
                HashMap<String, VivoPayCallback> orderCallbacks = SdkManager.getOrderCallbacks(owner);
                // The callback is stored under the order's callback key before the command is
                // sent.
                orderCallbacks.put(payInfo.getCallbackKey(), callback);
                Map<String, String> params = null;
                JumpCommand jumpCommand = null;
                String clientPackageName = StringDecoder.dbHelper(new byte[0], 41);
                int i = CommonUtils.getInstalledVersionCode(SdkManager.getContext(owner), clientPackageName);

                if (payInfo.isWithHoldPay()) {
                    params = SdkManager.buildPayParams(owner, payInfo);
                    jumpCommand = new JumpCommand(activity, 45, params);
                }

                //uid为空时
                else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    // Version 1500 or later gets command 39 with the unconverted map; older
                    // clients have unitConvert change payInfo in place first, and because it runs
                    // before toMapParams, the map carries the converted values.
                    if (i >= 1500) {
                        params = payInfo.toMapParams();
                        jumpCommand = new JumpCommand(activity, 39, params);
                    } else {
                        payInfo.unitConvert();
                        IAccountManager accountManager = SdkManager.getAccountManager(owner);
                        PayHandler payHandler = accountManager.getPayHandler();
                        if (payHandler instanceof ServicePlugin) {
                            ServicePlugin servicePlugin = (ServicePlugin) payHandler;
                            servicePlugin.registerClient(0);
                            params = payInfo.toMapParams();
                            jumpCommand = new JumpCommand(activity, 27, params);
                        }
                    }
                }
                //uid不为空时
                else {
                    int clientAppType = SdkManager.getAppType2(owner);
                    if (i < 1500) {
                        // Only for clients below 1500: an app type of -1 becomes 1, so version
                        // 1400 with type -1 registers client 1; command 3 is used for every
                        // version.
                        if (clientAppType == -1) {
                            clientAppType = 1;
                        }
                        IAccountManager accountManager = SdkManager.getAccountManager(owner);
                        PayHandler payHandler = accountManager.getPayHandler();
                        if (payHandler instanceof ServicePlugin) {
                            ServicePlugin servicePlugin = (ServicePlugin) payHandler;
                            servicePlugin.registerClient(clientAppType);
                        }
                    }
                    params = SdkManager.buildPayParams(owner, payInfo);
                    jumpCommand = new JumpCommand(activity, 3, params);
                }
                SdkManager.logPayInfo(owner, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                PayReporter.reportPayInfo(activity, payInfo);

            }
        } else {
            // not login
            SdkManager.setPendingAction(owner, 1);
            SdkManager.setPendingActivity(owner, activity);
            SdkManager.setPendingPayInfo(owner, payInfo);
            SdkManager.setPayCallback(owner, callback);
            SdkManager.showProgress(owner, activity);
        }
    }
}
