/*
 * Manages one connection to the payment plugin and tracks its status. connect marks it as
 * connecting (state 2). startPlugin stops any old handler, picks a service-bound or legacy
 * PayHandler from the installed plugin's version code and the mode, and starts it. Handlers report
 * back through onStateChanged, and every status goes through reportStatus, which stores it,
 * forwards it to SdkManager and sends a report.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.manifest.StartupTrigger;
import com.vivo.unionsdk.pay2.IAccountManager;
import com.vivo.unionsdk.pay2.SdkConfigManager;
import com.vivo.unionsdk.pay2.SdkManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import ServiceLocator.strings.text.codec.impl.AltStringDecoder;
import ServiceLocator.strings.text.codec.impl.StringDecoder;

/**
 * @Description: 插件连接包装类
 * 根据已安装插件的版本选择ServicePlugin或LegacyPlugin，并上报连接状态
 */
public class PluginSession implements PayHandler.Listener, AssetExtractor.Callback, IAccountManager {
    private Context appContext;
    private PayHandler plugin;
    private String pluginPackage;
    private int mode;
    private boolean enabled = false;
    private AssetExtractor fileHelper;

    // 是否通过Service方式连接
    private boolean useService = false;
    /**
     * Starts at 1. connect sets 2, a handler reports 0 or another value through onStateChanged,
     * and startPlugin(false) records 5.
     */
    private int state = 1;

    public PayHandler getPlugin() {
        return plugin;
    }

    @Override
    public PayHandler getPayHandler() {
        return plugin;
    }

    /** Whether the manifest self-check runs for this app. */
    @Override
    public boolean isSelfCheck() {
        return SdkManager.getInstance().isSelfCheck();
    }

    /**
     * 获取文件路径
     */
    public String getFilePath() {
        return fileHelper.getPath();
    }

    /**
     * 连接状态
     */
    public int getState() {
        return state;
    }

    public PluginSession(Context context, String pkg, int mode, boolean pluginEnabled) {
        this.appContext = context.getApplicationContext();
        this.pluginPackage = pkg;
        this.mode = mode;
        this.enabled = pluginEnabled;
        fileHelper = new AssetExtractor(context, this);
    }

    /**
     * 连接入口
     */
    public void connect() {
        // A second call while state is 2 is only logged, so the pending handler is not rebuilt.
        if(state == 2) {
            Logger.info(AltStringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 229));
            return;
        }
        state = 2;
        startPlugin(true);
    }

    @Override
    public void onStateChanged(int state) {
        // Any non-zero state clears plugin, so getPlugin and getPayHandler then return null.
        if(state != 0) {
            plugin = null;
            SdkConfigManager.getInstance().switchToWebPages();
        }
        reportStatus(state);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 准备首次拉起
     */
    public void startPlugin(boolean available) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 42) + available);
        if(!available) { // 不可用
            reportStatus(5);
        }else {
            // Stopping the old handler first keeps it from running beside the new one.
            if(plugin != null) plugin.stop();
            // 决定plugin版本和模式
            int version = CommonUtils.getInstalledVersionCode(appContext, StringDecoder.decode(new byte[]{}, 71));
            // 版本为负数时不使用Service
            if(version >= 0 && (mode != 0 || version >= 9) && (mode != 2 || version >= 600)) {
                useService = true;
            }else {
                useService = false;    // use LegacyPlugin
            }
            // For one fixed host package, versions below 600 fall back to LegacyPlugin, overriding
            // the choice above.
            if(appContext.getPackageName().equals(StringDecoder.decode(new byte[]{}, 231)) && version < 600) {
                useService = false;
            }
            plugin = useService ? new ServicePlugin(appContext, pluginPackage, mode, version, this):
                    new LegacyPlugin(appContext, pluginPackage, mode, this);
            StartupTrigger.trigger(appContext);
            plugin.start(); // 拉起插件
        }
    }

    private void reportStatus(int state) {
        this.state = state;

        SdkManager.getInstance().onConnectResult(this.state);
        if(state == 3 || state == 4) {
            // The toast for states 3 and 4 is shown only when the manufacturer check returns
            // false.
            if(!CommonUtils.isVivoManufacturer()) {
                Toast.makeText(appContext, AppConfig.getString(AltStringDecoder.decode(new byte[]{}, 43)), Toast.LENGTH_SHORT).show();
            }
        }
        // 上报状态
        HashMap<String, String> map = new HashMap<String, String>();
        // The report carries one fixed key/value pair and the state as a decimal string.
        map.put(StringDecoder.decode(new byte[]{}, 170), AltStringDecoder.decode(new byte[]{}, 230));
        map.put(AltStringDecoder.decode(new byte[]{}, 109), String.valueOf(this.state));
        PayReporter.reportWithDefaults(map, appContext, mode, appContext.getPackageName(), null);
    }
}
