/*
 * Holds process-wide SDK state. startSdk validates the call and skips setup in a non-matching
 * process. It then initialises the environment and config caches, decides the isLegacy flag, and
 * finally creates and initialises the UnionSdkApi handler chosen by that flag. setupConfig and
 * init also start a config load whose InitCallback records a flag in DeviceStore. Only getInstance
 * is synchronized.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.impl.UnionSdkApi;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.core.UnionSdkLegacy;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.IdProvider;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import stringguard.runtime.internal.codec.decoder.StringDecoder2;
import stringguard.runtime.internal.codec.decoder.StringDecryptorB;

public class SdkInitializer {
    private static SdkInitializer instance;

    private UnionSdkApi handler;
    /**
     * Millisecond timestamps of the last call that isRecentlyCalled2s or isRecentlyCalled1s did
     * not report as recent; 0 means there has been no such call yet.
     */
    private long lastCallTime2s = 0;
    private long lastCallTime1s = 0;
    private boolean isLegacy;
    /**
     * Set when startSdk runs in a process other than the configured one; nothing resets it.
     */
    private boolean processMismatch;

    private SdkInitializer() {
    }

    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    private void setupConfig(Context context, VivoConfigInfo config) {
        String pkg;
        // The DeviceStore flag is read in opposite senses: on a matching manufacturer it must be
        // enabled for isLegacy to start true, and elsewhere it must be disabled.
        if (CommonUtils.isVivoManufacturer()) {
            boolean legacyEnabled = DeviceStore.get(context).isEnabled(StringDecryptorB.cacheMap(new byte[0], 13));
            isLegacy = legacyEnabled;
            pkg = StringDecryptorB.cacheMap(new byte[0], 96);
        } else {
            boolean legacyEnabled = !DeviceStore.get(context).isEnabled(StringDecryptorB.cacheMap(new byte[0], 133));
            isLegacy = legacyEnabled;
            pkg = StringDecryptorB.cacheMap(new byte[0], 212);
        }

        registerCallback(context, pkg);
        // The logged value is taken before the app-type and SdkConfigManager overrides below.
        String msg = StringDecoder2.dbHelper(new byte[0], 217) + CommonUtils.isVivoManufacturer() +
                StringDecoder2.dbHelper(new byte[0], 2) + isLegacy;
        Logger.info(StringDecoder2.dbHelper(new byte[0], 239), msg);

        // App type 2 forces false before resolveEnabled, which gives the final value.
        if (config.getAppType() == 2) {
            isLegacy = false;
        }

        boolean finalResult = SdkConfigManager.getInstance().resolveEnabled(isLegacy);
        this.isLegacy = finalResult;
    }

    private void registerCallback(Context context, String pkg) {
        if (context == null) return;

        ConfigManager.getInstance().load(
                context.getPackageName(),
                new InitCallback(this, pkg, context)
        );
    }

    public UnionSdkApi getHandler() {
        if (handler == null) {
            // The handler is created once and cached, so it reflects isLegacy at the first call:
            // true picks UnionSdkImpl and false picks UnionSdkLegacy. Only forceNewHandler
            // replaces it.
            handler = isLegacy ? new UnionSdkImpl() : new UnionSdkLegacy();
        }
        return handler;
    }

    public boolean isRecentlyCalled1s() {
        long now = System.currentTimeMillis();
        // A call counts as recent only when it lands under 1000 ms after the last non-recent one,
        // and a recent call does not move the timestamp. For example, calls at 10000, 10500 and
        // 11000 give false, true, false. A clock that went backwards counts as not recent.
        // isRecentlyCalled2s uses the same rule with 2000 ms.
        if (now > lastCallTime1s && now - lastCallTime1s < 1000) {
            return true;
        }
        lastCallTime1s = now;
        return false;
    }

    public boolean isRecentlyCalled2s() {
        long now = System.currentTimeMillis();
        if (now > lastCallTime2s && now - lastCallTime2s < 2000) {
            return true;
        }
        lastCallTime2s = now;
        return false;
    }

    public boolean isLegacy() {
        return isLegacy;
    }

    public UnionSdkApi forceNewHandler() {
        handler = new UnionSdkImpl();
        return handler;
    }

    public boolean isProcessMismatch() {
        return processMismatch;
    }

    public void init(Context context) {
        if (context == null) {
            Logger.warn(
                    StringDecoder2.dbHelper(new byte[0], 72),
                    StringDecoder2.dbHelper(new byte[0], 121)
            );
            return;
        }
        // Only registers the config listener and logs; isLegacy and the handler are left
        // untouched.
        registerCallback(context, CommonUtils.isVivoManufacturer() ? StringDecoder2.dbHelper(new byte[0], 218) : StringDecryptorB.cacheMap(new byte[0], 250));
        String msg = StringDecryptorB.cacheMap(new byte[0], 222) + CommonUtils.isVivoManufacturer();
        Logger.info(StringDecoder2.dbHelper(new byte[0], 12), msg);
    }

    public void startSdk(Context context, String defaultProcess, boolean enableCallback, VivoConfigInfo config) {
        // Must be called on the UI(main) thread
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecryptorB.cacheMap(new byte[0], 50));
        }

        if (config == null) {
            throw new IllegalArgumentException(StringDecryptorB.cacheMap(new byte[0], 46));
        }

        // Reporting state is set even if the call then returns early on a process mismatch.
        ReportManager.getInstance().setReportState(config.isPassPrivacy(), config.getAppType());

        String procName = config.getProcessName();
        if (TextUtils.isEmpty(procName)) {
            procName = context.getPackageName();
        }

        // Default app type
        if (config.getAppType() == -1) {
            // An app type of -1 becomes 1, so setupConfig's check for type 2 never sees -1.
            config.setAppType(1);
        }

        // Multi-process check
        if (!procName.equals(CommonUtils.findProcessName(context))) {
            String msg = StringDecoder2.dbHelper(new byte[0], 192) + procName +
                    StringDecoder2.dbHelper(new byte[0], 97) + CommonUtils.findProcessName(context);
            Logger.info(StringDecryptorB.cacheMap(new byte[0], 197), msg);
            // In another process, the rest of startup is skipped and no handler is initialised.
            processMismatch = true;
            return;
        }

        if (TextUtils.isEmpty(defaultProcess)) {
            throw new IllegalArgumentException(StringDecryptorB.cacheMap(new byte[0], 107));
        }

        if (context == null) {
            throw new IllegalArgumentException(StringDecoder2.dbHelper(new byte[0], 111));
        }

        // Initialize Wave and the MIIT library
        Wave.init();
        MiitHelper.initMiitLibrary();

        try {
            IdProvider.getIds(context);
        } catch (Exception e) {
            Logger.error(StringDecoder2.dbHelper(new byte[0], 105),
                    StringDecoder2.dbHelper(new byte[0], 162));
        }

        // Init environment & config
        SdkEnvironment.init(context);
        ChannelInfoCache.getInstance().init(context);
        // ConfigManager is initialised before setupConfig calls its load, and setupConfig sets
        // isLegacy before getHandler caches a handler based on it.
        ConfigManager.getInstance().init(context);
        setupConfig(context, config);

        // Init actual SDK handler
        UnionSdkApi handler = getHandler();
        handler.init(context, defaultProcess, enableCallback, config);
    }
}
