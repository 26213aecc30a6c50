package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.impl.UnionSdkApi;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay2.SdkManager;

import java.util.List;

/** The SDK's features through the store's service app: each call goes to {@link SdkManager}. */
public class UnionSdkLegacy implements UnionSdkApi {
    private String appId;

    private SdkManager manager() {
        return SdkManager.getInstance();
    }

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        this.appId = appId;
        manager().init(context, appId, debug, configInfo);
    }

    @Override
    public void login(Activity activity, VivoAccountCallback callback) {
        manager().requestLogin(activity, callback);
    }

    @Override
    public void checkLoginState(Activity activity) {
        manager().startLoginFlow(activity);
    }

    @Override
    public void onLogout() {
        manager().requestRealLogout();
    }

    @Override
    public void onLogoutResult(int code) {
        manager().requestLogout(code);
    }

    @Override
    public CallbackParams getUserInfo(String key) {
        return PluginRegistry.getInstance().getPluginByAlias(key);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager().startPay(activity, payInfo, callback);
    }

    @Override
    public void payWithRequestCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode) {
        manager().startPayWithFlags(activity, payInfo, callback, requestCode);
    }

    @Override
    public void showPayUnsupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager().notifyPayResult(-1, com.vivo.unionsdk.open.OrderResultInfo.fromOrderResultInfo(payInfo), callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        manager().startRecharge(activity, rechargeInfo, callback);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        manager().startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        manager().requestExit(activity, callback);
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        manager().requestRealName(activity, callback);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        manager().requestRealNameInfo(activity, callback);
    }

    @Override
    public void initMissOrderHelper(Context context, MissOrderEventHandler handler) {
        manager().registerMissOrderListener(context, handler);
    }

    @Override
    public void reportMissOrders(List<String> orders, boolean success) {
        manager().reportCompleteOrders(orders, success);
    }

    @Override
    public void queryMissOrders(String transNo) {
        manager().queryMissOrder(transNo);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        manager().requestVibrateStatus(callback);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        manager().openCommunity(callback);
    }

    @Override
    public void enableSecretary(Context context, SecretaryHandler handler) {
        manager().registerSecretaryHandler(context, handler);
    }

    @Override
    public void showJumpToast(VivoConstants.JumpType type) {
        manager().jumpTo(type);
    }

    @Override
    public void openGameCenter(Activity activity) {
        manager().openGameCenter(activity);
    }

    @Override
    public void uploadRoleInfo(VivoRoleInfo roleInfo) {
        manager().reportRoleInfo(roleInfo);
    }

    @Override
    public void share(Activity activity, String title, String content, String imageUrl, String linkUrl) {
    }

    @Override
    public void bindAccount(Context context, String accountId, String accountToken, VivoCallback callback) {
        manager().sendUnionCommand(context, accountId, accountToken, callback);
    }

    @Override
    public void onResume() {
        manager().refreshAssistView();
    }

    @Override
    public void onPauseNotify(int what) {
        manager().vibrate(what);
    }

    @Override
    public String getAppId() {
        return appId;
    }
}
