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
}
