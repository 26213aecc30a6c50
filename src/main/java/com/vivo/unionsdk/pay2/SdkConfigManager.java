/*
 * Stores the app's configuration so switchToWebPages can later rebuild SdkInitializer with a new
 * handler and report the switch; setConfig must run first, or appContext is null and
 * switchToWebPages throws.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class SdkConfigManager {
    private Context appContext;
    private String appKey;
    private VivoConfigInfo configInfo;
    private boolean switchedToWebPages = false;

    private SdkConfigManager() {
    }

    public static class ConfigHolder {
        public static SdkConfigManager instance = new SdkConfigManager();
    }

    public static SdkConfigManager getInstance() {
        return ConfigHolder.instance;
    }

    public void setConfig(Context context, String appKey, VivoConfigInfo vivoConfigInfo) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = vivoConfigInfo;
    }

    // Outside vivo devices an unset flag falls back to whether switchToWebPages has run.
    public boolean resolveEnabled(boolean enabled) {
        // Example: on a non-vivo device resolveEnabled(false) returns false before
        // switchToWebPages and true after; on a vivo device it returns its argument.
        if (CommonUtils.isVivoManufacturer() || enabled) {
            return enabled;
        }
        return this.switchedToWebPages;
    }

    public void switchToWebPages() {
        // The flag is set before reinitialization, so resolveEnabled reports true even if init
        // throws.
        this.switchedToWebPages = true;
        Logger.info(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 4), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 197));
        SdkInitializer.getInstance().forceNewHandler().init(this.appContext, this.appKey, false, this.configInfo);
        HashMap extras = new HashMap();
        extras.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 205), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 126));
        // Reported with flag 1 and the stored application context.
        PayReporter.reportWithDefaults(extras, this.appContext, 1, this.appContext.getPackageName(), null);
    }
}
