/*
 * When the config load started by SdkInitializer finishes, onComplete reads the cached config
 * string for pkgName and stores in DeviceStore whether it contains a fixed marker string or this
 * device's secondary id.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.utils.DeviceIds;

import stringguard.runtime.internal.codec.decoder.StringDecoder2;

public class InitCallback implements ConfigManager.Listener {
    public final SdkInitializer owner;
    public final String pkgName;
    public final Context context;

    public InitCallback(SdkInitializer owner, String pkgName, Context context) {
        this.owner = owner;
        this.pkgName = pkgName;
        this.context = context;
    }

    @Override
    public void onComplete() {
        String config = ConfigManager.getInstance().getString(pkgName, "");
        // An empty or missing config gives false; otherwise either substring match is enough.
        boolean enable = !TextUtils.isEmpty(config) && (config.contains(StringDecoder2.dbHelper(new byte[0], 163)) || config.contains(DeviceIds.getSecondaryId()));
        DeviceStore.get(context).set(pkgName, enable);
    }
}
