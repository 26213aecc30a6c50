package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK's entry (not in this app): its ad manager reports its version. */
public class TTAdSdk {
    public static final String VERSION = "0.0.0";

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static class AdManager {
        public String getSDKVersion() {
            return VERSION;
        }
    }
}
