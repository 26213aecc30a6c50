package com.qq.e.comm.managers.setting;

/** The host's privacy choices: consent to the privacy strategy and to reading device ids. */
public class GlobalSetting {
    private static volatile boolean agreePrivacyStrategy;
    private static volatile Boolean agreeReadDeviceId;
    private static volatile Boolean agreeReadAndroidId;

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    /** null while the host has not chosen. */
    public static Boolean getAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    /** null while the host has not chosen. */
    public static Boolean getAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }
}
