package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStorage;

import java.util.Collections;
import java.util.Set;

/**
 * The anti-fraud module's entry: its options, the callback for the server's device token, and the
 * start (local id stores, then the token request).
 */
public class VivoAntiFraud {
    public static VivoOption option;
    private static ServerIdCallback serverIdCallback;

    public static synchronized void init(Context context, VivoOption vivoOption, ServerIdCallback callback) {
        AppContextHolder.init(context);
        option = vivoOption;
        serverIdCallback = callback;
        DeviceIdStorage.getInstance().initialize(vivoOption.getPackageName(), vivoOption.getAppKey());
        DeviceIdManager.getInstance().resetCounter();
    }

    public static ServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** The device token from the server, or the reason it failed (-1 disabled, -2 network, -3 invalid). */
    public interface ServerIdCallback {
        void onSuccess(String token);

        void onError(int code);
    }

    /** The local device id, at once. */
    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    public static class VivoOption {
        private final String appId;
        private final String appVersion;
        private final String appKey;
        private final String packageName;

        public VivoOption(String appId, String appVersion, String appKey, String packageName) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.appKey = appKey;
            this.packageName = packageName;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getBuildType() {
            return "release";
        }

        /** Whether the server token is requested. */
        public boolean isTaskEnabled() {
            return true;
        }

        /** Whether the collected device data is kept between calls. */
        public boolean isCacheEnabled() {
            return true;
        }

        /** Id stores not to use. */
        public Set<String> getExcludedItems() {
            return Collections.emptySet();
        }
    }
}
