package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.CallbackParams;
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

import java.util.List;

/** The SDK's features, served by the service app ({@code UnionSdkLegacy}) or by web pages ({@link UnionSdkImpl}). */
public interface UnionSdkApi {
    String SDK_VERSION = "4741";

    void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo);

    void login(Activity activity, VivoAccountCallback callback);

    void checkLoginState(Activity activity);

    void onLogout();

    void onLogoutResult(int code);

    CallbackParams getUserInfo(String key);

    void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithRequestCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode);

    void showPayUnsupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void fillRealName(Activity activity, FillRealNameCallback callback);

    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void initMissOrderHelper(Context context, MissOrderEventHandler handler);

    void reportMissOrders(List<String> orders, boolean success);

    void queryMissOrders(String transNo);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void openCommunity(VivoCommunityCallback callback);

    void enableSecretary(Context context, SecretaryHandler handler);

    void showJumpToast(VivoConstants.JumpType type);

    void openGameCenter(Activity activity);

    void uploadRoleInfo(VivoRoleInfo roleInfo);

    void share(Activity activity, String title, String content, String imageUrl, String linkUrl);

    void bindAccount(Context context, String accountId, String accountToken, VivoCallback callback);

    void onResume();

    void onPauseNotify(int what);

    String getAppId();

    default String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The account record kept for a package. */
    default CallbackParams getCallbackParams(String packageName) {
        return getUserInfo(packageName);
    }
}
