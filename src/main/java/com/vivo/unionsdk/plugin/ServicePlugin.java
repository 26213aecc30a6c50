/*
 * Talks to the plugin by binding to its service. start launches the plugin activity when the
 * manufacturer check returns false, then posts a RetryTask to the main thread after 100 ms.
 * execute stores a pending command and calls retryBind, which launches the activity if needed and
 * tries bindService up to three times, reporting state 3 if all attempts fail. onConnected and
 * onConnectFailed pass 0 or 3 to the listener. The static accessors at the end expose private
 * fields to code holding an instance, such as the helpers the constructor builds.
 */
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.strings.text.codec.impl.AltStringDecoder;
import ServiceLocator.strings.text.codec.impl.StringDecoder;

/**
 * @Description: 通过绑定Service与插件通信的实现
 * 先拉起插件activity，再绑定服务，绑定失败时重试
 */
public class ServicePlugin extends PayHandler {
    private ServiceConnection connection;
    private IClient client;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private ISinglePayCallBack singlePayCallBack;
    private ExecuteServiceAIDL service;
    private Handler handler;

    private boolean launched = false;
    private boolean bound = false;
    /**
     * Plugin version code given by the caller. isLegacyVersion, isLegacyPay and supportsSinglePay
     * compare it with 600, 5300 and 620; for 610 the first gives false and the other two give
     * true.
     */
    private int version = 0; // 插件版本
    /**
     * Counts bind attempts in one retryBind chain and is reset to 0 on success or after giving up.
     */
    private int retryCount; // 重试次数
    private BaseCommand command = null;

    public ServicePlugin(Context context, String pkg, int mode, int version, PayHandler.Listener listener) {
        super(context, pkg, mode, listener);
        connection = new ServiceConnectionImpl(this);
        client = new ClientImpl(this);
        accountCallBack = new AccountCallBackImpl(this);
        payCallBack = new PayCallBackImpl(this);
        singlePayCallBack = new SinglePayCallBackImpl(this);
        this.version = version;
        this.handler = new Handler(context.getMainLooper());
    }

    public boolean isLegacyVersion() {
        return this.version < 600;
    }

    @Override
    public void start() {
        Logger.debug(Logger.Tag.START);

        if(!CommonUtils.isVivoManufacturer()) {
            startActivity();
        }
        // The task runs on the main looper 100 ms after start, even when no activity was launched.
        handler.postDelayed(new RetryTask(this), 100);
    }

    public boolean isLegacyPay() {
        return this.version < 5300;
    }

    public boolean supportsSinglePay() {
        return this.version < 620;
    }

    /**
     * 插件版本号
     */
    public int getVersion() {
        return version;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return service;
    }

    public void registerClient(int state) {
        try {
            // state is stored before the call. Any failure, including service still being null
            // before a connection arrives, is only logged.
            this.state = state;
            service.registerClient(client, appContext.getPackageName(), mode, this.state, 4741); // 注册client
        }catch(Exception e) {
            Logger.warn(AltStringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 159) + e);
        }
    }

    public void execute(BaseCommand command) {
        Logger.debug(AltStringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 29) + command);

        // The command is kept until clearCommand, so code holding this instance can read it
        // through getCommand once bound.
        this.command = command;

        // 尝试绑定重试机制
        retryBind();
    }

    private void startActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 178)));
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent); // 拉起插件activity
            // launched is set only when startActivity did not throw, so retryBind launches again
            // after a failure.
            launched = true;
        }catch(Exception e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 134));
        }
    }

    /**
     * 绑定服务
     */
    private boolean bindService() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 105));
        intent.setPackage(AltStringDecoder.decode(new byte[]{}, 8));
        intent.setComponent(new ComponentName(AltStringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 242)));
        // The result only says whether the bind request was accepted. The connection itself
        // arrives later through connection, and BIND_AUTO_CREATE creates the service if it is not
        // running.
        return appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void retryBind() {
        // 未拉起activity时先拉起
        if(!launched) startActivity();

        // Trace with three refusals: the count goes 1, 2, 3, and the third failure reaches the
        // else branch, which resets the count and reports 3. Retries follow at once, with no delay
        // between them.
        retryCount++;

        // 尝试绑定服务
        if(bindService()) {
            // Clearing launched means the next retry chain starts the activity again first.
            launched = false;
            retryCount = 0;
            return;
        }

        // 绑定失败时最多尝试3次，之后通知监听者
        if(retryCount < 3) {
            retryBind();
        }else {
            launched = false;
            retryCount = 0;

            if(listener != null) listener.onStateChanged(3);
        }
    }

    /** The service app answered the first bind: connected. */
    void onConnected() {
        if(listener != null) listener.onStateChanged(0);
    }

    /** Bound, but no service app answered. */
    void onConnectFailed() {
        if(listener != null) listener.onStateChanged(3);
    }

    void clearCommand() {
        this.command = null;
    }

    // Static Util Methods 外部类对OuterClass私有成员的访问
    public static Handler getHandler(ServicePlugin plugin) { return plugin.handler; }
    public static IClient getClient(ServicePlugin plugin) { return plugin.client; }
    public static ExecuteServiceAIDL getService(ServicePlugin plugin) { return plugin.service; }
    public static ExecuteServiceAIDL setService(ServicePlugin plugin, ExecuteServiceAIDL service) { plugin.service = service;return plugin.service; }
    public static boolean setBound(ServicePlugin plugin, boolean bound) { plugin.bound = bound; return plugin.bound; }
    public static boolean isLaunched(ServicePlugin plugin) { return plugin.launched; }
    public static boolean isBound(ServicePlugin plugin) { return plugin.bound; }
    public static BaseCommand getCommand(ServicePlugin plugin) { return plugin.command; }
    public static boolean tryBind(ServicePlugin plugin) { return plugin.bindService(); }
    public static int getRetryCount(ServicePlugin plugin) { return plugin.retryCount; }
    public static void triggerRetry(ServicePlugin plugin) { plugin.retryBind(); }
    public static int versionOf(ServicePlugin plugin) { return plugin.version; }

    public static IAccountCallBack getAccountCallBack(ServicePlugin plugin) { return plugin.accountCallBack; }
    public static IPayAndRechargeCallBack getPayCallBack(ServicePlugin plugin) { return plugin.payCallBack; }
    public static ISinglePayCallBack getSinglePayCallBack(ServicePlugin plugin) { return plugin.singlePayCallBack; }
}
