/*
 * Runs one verification at a time through a process-wide singleton: verify records the caller's
 * callback, activity and app id, fills a shared parameter map, reports the start, then opens a
 * session either directly or, in legacy mode, after the plugin service reports its connection
 * through onConnectResult. The outcome arrives through onVerifySuccess or onVerifyFailed, which
 * notify the callback, report, and clear the per-run state. The same legacy check routes
 * sendCommand and checkApkAbility2 either to the plugin's AIDL service or to CommandClient.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginSession;
import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.plugin.ServicePlugin;
import com.vivo.unionsdk.service.listener.ConnectListener;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class AuthenticManager implements ConnectListener {
    private Activity activity;
    private AuthenticCallback callback;
    private String appId;
    private String sdkVersion;
    private String pluginVersion;
    private String pluginPackage;
    private ServicePlugin servicePlugin;
    /**
     * Guards verify against re-entry; verify sets it and only setVerifying clears it, since reset
     * leaves it alone.
     */
    private boolean verifying = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that first
     * loads AuthenticHolder; that thread needs a Looper or construction throws.
     */
    private Handler handler = new Handler();
    /**
     * Shared across runs; fillParams overwrites the same three keys on each verify rather than
     * clearing the map.
     */
    private HashMap params = new HashMap();

    private AuthenticManager() {
    }

    public static class AuthenticHolder {
        public static AuthenticManager instance = new AuthenticManager();
    }

    public static AuthenticManager getInstance() {
        return AuthenticHolder.instance;
    }

    // Sets the verifying flag of the given manager and returns the new value.
    public static boolean setVerifying(AuthenticManager manager, boolean verifying) {
        manager.verifying = verifying;
        return verifying;
    }

    /**
     * In legacy mode starts a ServicePlugin whose connection outcome comes back to
     * onConnectResult, which then opens the session; otherwise servicePlugin is left null so
     * verify opens the session itself.
     */
    private void initPluginService(Context context) {
        if (isEnabled()) {
            int pluginVersionCode = CommonUtils.getInstalledVersionCode(context, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 165));
            this.servicePlugin = new ServicePlugin(context, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 186), -1, pluginVersionCode, this);
            this.servicePlugin.start();
            CommandClient.getInstance().init(context);
            return;
        }
        this.servicePlugin = null;
    }

    public void onVerifyFailed(int reason) {
        Logger.info(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 113), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 10) + reason);
        if (this.callback != null) {
            this.callback.verifyFailed(reason);
        }
        // Reporting comes before reset because reset nulls activity, which the report reads;
        // onVerifySuccess keeps the same order.
        PayReporter.reportWithExtras(this.activity, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 148), new String[]{String.valueOf(reason)});
        reset();
    }

    public void onVerifySuccess() {
        Logger.info(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 146), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 1));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        PayReporter.reportWithExtras(this.activity, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 75), new String[0]);
        reset();
    }

    public void verify(AuthenticCallback authenticCallback, Activity activity, String appId) {
        // A call made while a run is in progress is ignored entirely; its callback is never stored
        // or invoked.
        if (!this.verifying) {
            Logger.info(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 124), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 226) + activity.getPackageName());
            // A DeviceCheckUtils task holding this manager is scheduled 1000 ms later, independent
            // of how the session proceeds.
            this.handler.postDelayed(new DeviceCheckUtils(this), 1000);
            this.verifying = true;
            this.callback = authenticCallback;
            this.activity = activity;
            this.appId = appId;
            // sdkVersion and the plugin info must be loaded before fillParams so the map carries
            // this run's values.
            this.sdkVersion = SdkInitializer.getInstance().getHandler().getSdkVersion();
            loadPluginInfo(activity.getPackageName());
            fillParams();
            PayReporter.reportWithExtras(this.activity, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 84), new String[0]);
            initPluginService(activity);
            // When no plugin was started the session opens here at once; in legacy mode it waits
            // for onConnectResult.
            if (this.servicePlugin == null) {
                PluginSession.create(authenticCallback, activity, appId, this.sdkVersion, this.pluginVersion, this.pluginPackage).run();
            }
        }
    }

    /**
     * Drops the run's activity, callback and plugin and clears SdkManager's permission and pay
     * callbacks, but keeps appId, the versions, params and the verifying flag.
     */
    private void reset() {
        this.activity = null;
        this.servicePlugin = null;
        this.callback = null;
        SdkManager.getInstance().clearPermissionCallback();
        SdkManager.getInstance().clearPayCallback();
    }

    public boolean isEnabled() {
        return SdkInitializer.getInstance().isLegacy();
    }

    // A failed connection drops the plugin service before the session starts.
    @Override
    public void onConnectResult(int result) {
        if (result != 0) {
            this.servicePlugin = null;
        }
        PluginSession.create(this.callback, this.activity, this.appId, this.sdkVersion, this.pluginVersion, this.pluginPackage).run();
    }

    /**
     * Returns the internal map itself, so callers see later fillParams updates and can modify it.
     */
    public Map getParams() {
        return this.params;
    }

    private void fillParams() {
        this.params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 248), this.sdkVersion);
        this.params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 55), this.pluginVersion);
        this.params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 146), this.pluginPackage);
    }

    private ExecuteServiceAIDL getPluginService() {
        if (this.servicePlugin == null || this.servicePlugin.getExecuteService() == null) {
            return null;
        }
        return this.servicePlugin.getExecuteService();
    }

    private void sendCommandToPlugin(String packageName, BaseCommand command) {
        try {
            if (getPluginService() != null) {
                // With no connected plugin service the command is silently dropped; a
                // RemoteException is only logged.
                getPluginService().doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4741);
            }
        } catch (RemoteException e) {
            Logger.error(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 219), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 195), e);
        }
    }

    public void sendCommand(String packageName, BaseCommand command) {
        if (isEnabled()) {
            sendCommandToPlugin(packageName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * Returns false both when no plugin service is connected and when the remote call throws.
     */
    private boolean checkPluginAbility(String packageName) {
        if (getPluginService() != null) {
            try {
                return getPluginService().checkApkAbility(packageName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkApkAbility2(String packageName) {
        if (isEnabled()) {
            return checkPluginAbility(packageName);
        }
        return CommandClient.getInstance().checkApkAbility(packageName);
    }

    /**
     * If no CallbackParams exist for the package, pluginVersion and pluginPackage keep the
     * previous run's values (null on the first run), and those reach params and the session.
     */
    private void loadPluginInfo(String paymentPackageName) {
        CallbackParams pluginInfo = SdkInitializer.getInstance().getHandler().getCallbackParams(paymentPackageName);
        if (pluginInfo != null) {
            this.pluginVersion = pluginInfo.getDisplayName();
            this.pluginPackage = pluginInfo.getPackageName();
        }
    }
}
