package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.ThreadUtils;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.HttpRequest;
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
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;
import com.vivo.unionsdk.web.WebCookieHelper;

import java.util.HashMap;
import java.util.List;

import ServiceLocator.Codec.Codec.Decoder.Decoder.StringDecoder2;
import ServiceLocator.Codec.Codec.Decoder.Decoder.StringDecryptorB;

public class UnionSdkImpl implements UnionSdkApi {
    private OrderManager missOrderHelper;
    private Handler mainHandler = null;
    private Context context = null;
    private long startTime;
    private String appId = null;

    // Accessors used by the listener and task classes of this package.
    public static Context contextOf(UnionSdkImpl impl) {
        return impl.context;
    }

    public static String appIdOf(UnionSdkImpl impl) {
        return impl.appId;
    }

    public static OrderManager missOrderHelperOf(UnionSdkImpl impl) {
        return impl.missOrderHelper;
    }

    public static long startTimeOf(UnionSdkImpl impl) {
        return impl.startTime;
    }

    private void postToMainThread(Runnable runnable) {
        if (this.mainHandler != null) {
            this.mainHandler.post(runnable);
        }
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void share(Activity activity, String title, String content, String imageUrl, String linkUrl) {
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void bindAccount(Context context, String accountId, String accountToken, VivoCallback vivoCallback) {
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public CallbackParams getUserInfo(String key) {
        return LoginManager.getInstance().getLoginInfo();
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void openCommunity(VivoCommunityCallback vivoCallback) {
        vivoCallback.onCommunityResult(false, "", "");
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void reportMissOrders(List<String> list, boolean flag) {
        if (this.missOrderHelper == null) {
            return;
        }
        postToMainThread(new MissOrderReportTask(this, list));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            s.append(list.get(i));
            if (i < list.size() - 1) {
                s.append(StringDecoder2.dbHelper(new byte[]{}, 33));
            }
        }
        if (!TextUtils.isEmpty(s.toString())) {
            Context context = this.context;
            String[] extras = new String[2];
            extras[0] = flag ? StringDecoder2.dbHelper(new byte[]{}, 137) : StringDecryptorB.cacheMap(new byte[]{}, 105);
            extras[1] = s.toString();
            PayReporter.reportWithExtras(context, StringDecoder2.dbHelper(new byte[]{}, 74), extras);
        }
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void checkLoginState(Activity activity) {
        ThreadUtils.postToMainThread(new LoginCheckTask(this, activity));
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void onResume() {
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void enableSecretary(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecryptorB.cacheMap(new byte[]{}, 23));
        }
        secretaryHandler.onSecretaryEnable(false, 4);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void onPauseNotify(int what) {
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public String getAppId() {
        return this.appId;
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 208), StringDecryptorB.cacheMap(new byte[]{}, 143));
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void init(Context context, String appId, boolean flag, VivoConfigInfo vivoConfigInfo) {
        LoginManager.getInstance().init(context, appId, flag, vivoConfigInfo);
        this.context = context;
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.appId = appId;
        this.startTime = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.dbHelper(new byte[]{}, 234), String.valueOf(this.startTime));
        hashMap.put(StringDecryptorB.cacheMap(new byte[]{}, 45), StringDecoder2.dbHelper(new byte[]{}, 209));
        hashMap.put(StringDecoder2.dbHelper(new byte[]{}, 49), StringDecoder2.dbHelper(new byte[]{}, 218));
        PayReporter.reportWithDefaults(hashMap, this.context, 1, this.context.getPackageName(), null);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void onLogout() {
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void onLogoutResult(int vivoSignFromServer) {
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void login(Activity activity, VivoAccountCallback vivoAccountCallback) {
        LoginManager.getInstance().registerCallback(activity, vivoAccountCallback);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void fillRealName(Activity activity, FillRealNameCallback fillRealNameCallback) {
        PayReporter.reportWithExtras(this.context, StringDecoder2.dbHelper(new byte[]{}, 15), String.valueOf(5));
        fillRealNameCallback.onRealNameStatus(5);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        CallbackParams accountInfo = WebCookieHelper.parseUserInfo(AppConfig.accountKey);
        if (accountInfo != null) {
            String username = accountInfo.getDisplayName();
            hashMap.put(StringDecoder2.dbHelper(new byte[]{}, 218), username);
            String userId = accountInfo.getUserId();
            hashMap.put(StringDecoder2.dbHelper(new byte[]{}, 124), userId);
        }
        UrlUtils.addSystemInfo(activity, hashMap);
        HttpRequest.post(StringDecoder2.dbHelper(new byte[]{}, 148), hashMap, new RealNameResultCallback(this, vivoRealNameInfoCallback), new RealNameInfoParser(this));
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback cb) {
        PayManager.getInstance().pay(activity, vivoPayInfo, cb);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void payWithRequestCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback cb, int requestCode) {
        PayManager.getInstance().payWithType(activity, vivoPayInfo, cb, requestCode);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void showJumpToast(VivoConstants.JumpType type) {
        Toast.makeText(this.context, StringDecoder2.dbHelper(new byte[]{}, 246), Toast.LENGTH_SHORT).show();
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void exit(Activity activity, VivoExitCallback callback) {
        if (activity != null && callback != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(StringDecoder2.dbHelper(new byte[]{}, 141)).setNegativeButton(StringDecoder2.dbHelper(new byte[]{}, 139), new ExitCancelListener(this, callback)).setPositiveButton(StringDecryptorB.cacheMap(new byte[]{}, 7), new ExitConfirmListener(this, callback)).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void showPayUnsupported(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 249), StringDecoder2.dbHelper(new byte[]{}, 15));
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void initMissOrderHelper(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (this.context == null) {
            throw new RuntimeException(StringDecoder2.dbHelper(new byte[]{}, 120));
        }
        this.missOrderHelper = new OrderManager(this.context, missOrderEventHandler);
        PayManager.getInstance().setSandbox(true);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void queryMissOrders(String transNo) {
        if (this.missOrderHelper == null) {
            throw new RuntimeException(StringDecryptorB.cacheMap(new byte[]{}, 243));
        }
        postToMainThread(new MissOrderQueryTask(this, transNo));
        PayReporter.reportWithExtras(this.context, StringDecoder2.dbHelper(new byte[]{}, 182), new String[0]);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void openGameCenter(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.dbHelper(new byte[]{}, 141), StringDecryptorB.cacheMap(new byte[]{}, 131));
        params.put(StringDecryptorB.cacheMap(new byte[]{}, 39), activity.getPackageName());
        params.put(StringDecoder2.dbHelper(new byte[]{}, 8), activity.getPackageName());
        params.put(StringDecoder2.dbHelper(new byte[]{}, 244), StringDecoder2.dbHelper(new byte[]{}, 10));
        params.put(StringDecryptorB.cacheMap(new byte[]{}, 105), StringDecryptorB.cacheMap(new byte[]{}, 103));
        JumpUtils.jumpToGameCenter(activity, StringDecoder2.dbHelper(new byte[]{}, 235), activity.getPackageName(), params);
    }

    @Override // com.vivo.unionsdk.impl.UnionSdkApi
    public void uploadRoleInfo(VivoRoleInfo vivoRoleInfo) {
    }
}
