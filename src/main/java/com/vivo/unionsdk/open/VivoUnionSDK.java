package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.pay2.SdkInitializer;

/** The store SDK's calls as the game makes them. */
public class VivoUnionSDK {
    /** Starts the SDK; on the main thread, in the app's main process. */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        ConfigStore.getInstance(context).setAppId(appId);
        SdkInitializer.getInstance().startSdk(context, appId, debug, configInfo);
    }

    /** The game's account callback for this activity: login, logout and cancel come back through it. */
    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkInitializer.getInstance().getHandler().login(activity, callback);
    }

    public static void login(Activity activity) {
        SdkInitializer.getInstance().getHandler().checkLoginState(activity);
    }

    public static void logout(Activity activity) {
        SdkInitializer.getInstance().getHandler().onLogout();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        SdkInitializer.getInstance().getHandler().uploadRoleInfo(roleInfo);
    }

    public static void queryVibrateStatus(VibrateStatusCallback callback) {
        SdkInitializer.getInstance().getHandler().queryVibrateStatus(callback);
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        SdkInitializer.getInstance().getHandler().showJumpToast(type);
    }

    /** Pays an order; the result (0 paid, -1 cancelled, other codes not paid) comes back to the callback. */
    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkInitializer.getInstance().getHandler().pay(activity, payInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        SdkInitializer.getInstance().getHandler().recharge(activity, rechargeInfo, callback);
    }

    /** Pays under a signed agreement (the agreement number keys the result). */
    public static void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        SdkInitializer.getInstance().getHandler().signPay(activity, signPayInfo, callback);
    }

    /** The store's exit page: the player confirms leaving or stays. */
    public static void exit(Activity activity, VivoExitCallback callback) {
        SdkInitializer.getInstance().getHandler().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkInitializer.getInstance().getHandler().queryRealNameInfo(activity, callback);
    }

    public static void fillRealName(Activity activity, FillRealNameCallback callback) {
        SdkInitializer.getInstance().getHandler().fillRealName(activity, callback);
    }

    /** The game's handler of orders paid but not delivered. */
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        SdkInitializer.getInstance().getHandler().initMissOrderHelper(context, handler);
    }

    public static void queryMissOrders(String transNo) {
        SdkInitializer.getInstance().getHandler().queryMissOrders(transNo);
    }

    /** Tells the store the orders were delivered. */
    public static void reportOrdersComplete(java.util.List<String> orders) {
        SdkInitializer.getInstance().getHandler().reportMissOrders(orders, true);
    }

    /** Checks that the signed-in account may play the game (bought it); the answer comes to the callback. */
    public static void verify(Activity activity, String appId, AuthenticCallback callback) {
        com.vivo.unionsdk.pay2.AuthenticManager.getInstance().verify(callback, activity, appId);
    }
}
