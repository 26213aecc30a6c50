package com.qq.e.comm.managers.status;

/** The SDK's version. */
public class SDKStatus {
    private static final String SDK_VERSION = "4.540";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
