/*
 * Receives the outcome of the config request that ConfigManager starts, saves a successful result,
 * and on either outcome posts a listener notify and clears the manager's loading flag. Only
 * success records the current time as the last load time, which ConfigManager.load compares
 * against the refresh interval.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

public class CacheLoadListener implements DataCallback {
    public final ConfigManager manager;

    public CacheLoadListener(ConfigManager configManager) {
        this.manager = configManager;
    }

    @Override // com.vivo.unionsdk.net.DataCallback
    public void onDataLoadFailed(LoadError loadError) {
        Logger.d(StringDecryptorB.decode(new byte[0], 57), StringDecryptorB.decode(new byte[0], 137) + loadError.toString());
        ConfigManager.postNotify(this.manager);
        ConfigManager.setLoading(this.manager, false);
    }

    @Override // com.vivo.unionsdk.net.DataCallback
    public void onDataLoadSucceeded(DataResult dataResult) {
        // The map comes from ConfigParser; a null map leaves the stored config unchanged, yet
        // listeners are still notified and the load time is still stamped.
        Map map = (Map) dataResult.getData();
        if (map != null) {
            ConfigManager.getStore(this.manager).save(map);
        }
        ConfigManager.postNotify(this.manager);
        DeviceStore.from(ConfigManager.getContext(this.manager)).setLastLoadTime(System.currentTimeMillis());
        ConfigManager.setLoading(this.manager, false);
    }
}
