/*
 * Registry for the whole process that maps plugin ids to CallbackParams entries and maps prefixes
 * to ids. getInstance creates the single instance lazily under the class lock. init must run
 * before register, because register reads the stored Context. register stores entries only when
 * the prefix equals the host package name, so lookups by id or by alias find nothing for any other
 * package.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class PluginRegistry {

    private static PluginRegistry sPluginRegistry;
    private Context mContext;
    private HashMap mPluginMap = new HashMap();
    private HashMap mAliasMap = new HashMap();

    private String packageName;

    private PluginRegistry() {
    }

    public synchronized static PluginRegistry getInstance() {
        if (sPluginRegistry == null) {
            sPluginRegistry = new PluginRegistry();
        }
        return sPluginRegistry;
    }

    public CallbackParams getPluginByAlias(String alias) {
        // Returns null for an empty alias, an alias that register has not mapped, or an id that
        // has no entry.
        if (TextUtils.isEmpty(alias) || mAliasMap.size() <= 0) {
            return null;
        }
        String id = (String) mAliasMap.get(alias);
        if (TextUtils.isEmpty(id)) return null;
        return (CallbackParams) mPluginMap.get(id);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public CallbackParams getPlugin(String id) {
        return (CallbackParams) mPluginMap.get(id);
    }

    public void init(Context context) {
        // Only the first Context is kept and later calls are ignored; the application Context is
        // stored, not the caller's own.
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
    }

    public void removeAlias(String prefix, int mode) {
        // Drops only the alias; the plugin stays reachable by id through getPlugin.
        mAliasMap.remove(prefix);
    }

    public void register(String prefix, CallbackParams callbackPlugin, CallbackParams callbackParams) {
        // mContext is set only by init, so calling register before init throws
        // NullPointerException here.
        String desc = StringDecoder.decode(new byte[]{}, 113) + prefix + StringDecoder.decode(new byte[]{}, 99) + mContext.getPackageName();
        Logger.d(StringDecoder2.decode(new byte[]{}, 164), desc);
        //包名相同才注册
        if (mContext.getPackageName().equals(prefix)) {
            synchronized (mPluginMap) {
                // Entries are keyed by getId, so a later registration with the same id replaces
                // the earlier one; callbackParams is optional and is stored beside it under its
                // own id.
                mPluginMap.put(callbackPlugin.getId(), callbackPlugin);
                if (null != callbackParams) {
                    mPluginMap.put(callbackParams.getId(), callbackParams);
                }
            }
            mAliasMap.put(prefix, callbackPlugin.getId());
        }
    }
}
