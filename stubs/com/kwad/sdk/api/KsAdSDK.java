package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's entry (not in this app): reports its version. */
public class KsAdSDK {
    public static final String VERSION = "0.0.0";

    public static String getSDKVersion() {
        return VERSION;
    }
}
