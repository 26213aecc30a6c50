/*
 * Decides per GUID whether a combined SDK and plugin version tag is stored in private
 * SharedPreferences or removed. The GUID's hash is mapped to a bucket from 0 to 99 and compared
 * with a rollout percentage read from settings. Both the tag and the percentage are computed once,
 * when the class is initialised.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class PluginRollout {
    /**
     * SDK version and plugin version joined with a decoded string, captured at class
     * initialisation.
     */
    private static final String versionTag = SDKStatus.getSDKVersion()
            + StringDecoder.decode(new byte[]{}, 171)
            + GDTADManager.getInstance().getPM().getPluginVersion();

    /**
     * Read once at class load with default 0; at 0 no bucket qualifies, so applyRollout always
     * clears.
     */
    private static int rolloutPercent = GDTADManager.getInstance().getSM()
            .getInteger(StringDecoder.decode(new byte[]{}, 114), 0);

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PluginRollout instance;

    private void clearSavedVersion() {
        Context context = GDTADManager.getInstance().getAppContext();
        SharedPreferences spf = context.getApplicationContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 5), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.remove(StringDecoder.decode(new byte[]{}, 152));
        edit.apply();
    }

    private PluginRollout() {
    }

    public static PluginRollout getInstance() {
        if (null == instance) {
            synchronized (PluginRollout.class) {
                if (null == instance) {
                    instance = new PluginRollout();
                }
            }
        }
        return instance;
    }

    /**
     * apply writes asynchronously, so the stored tag may not be on disk when this returns.
     */
    private void saveVersion() {
        Context context = GDTADManager.getInstance().getAppContext();
        SharedPreferences spf = context.getApplicationContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 190), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putString(StringDecoder.decode(new byte[]{}, 68), versionTag);
        edit.apply();
    }

    /**
     * Example: a hashCode of -1234 gives -1234 % 100 = -34, abs 34; with rolloutPercent 50, 34 <
     * 50 saves the version. An empty or null GUID always clears, and exceptions are only logged at
     * debug level.
     */
    public void applyRollout(String guidString) {
        try {
            if (TextUtils.isEmpty(guidString) || (Math.abs(guidString.hashCode() % 100) >= rolloutPercent)) {
                //do not apply
                clearSavedVersion();
            } else {
                //should apply
                saveVersion();
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 118) + e.getMessage(), new Object[0]);
        }
    }
}
