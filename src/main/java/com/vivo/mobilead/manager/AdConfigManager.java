package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.network.DataCallback;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

/** Keeps the configuration last fetched from the config server; the answer to the fetch that the SDK's init starts. */
public class AdConfigManager implements DataCallback {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private volatile AdConfig config;
    private volatile String failure;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig parseConfig(JSONObject data) {
        config = new AdConfig(data);
        return config;
    }

    public AdConfig getConfig() {
        return config;
    }

    /** The last fetch's error ("code message"), or null. */
    public String getFailure() {
        return failure;
    }

    @Override
    public void onSuccess(AdConfig config) {
        this.config = config;
        failure = null;
        LogUtil.d(AdConfigManager.class.getSimpleName(), "ad config: " + config.getData());
    }

    @Override
    public void onFailed(int code, String msg) {
        failure = code + " " + msg;
        LogUtil.w(AdConfigManager.class.getSimpleName(), "ad config failed: " + failure);
    }
}
