package com.qq.e.comm.plugin.ad;

/** The plugin's ad kinds with the codes sent to the server. */
public enum AdType {
    SPLASH(1), UNIFIED_BANNER(2), UNIFIED_INTERSTITIAL(3), UNIFIED_INTERSTITIAL_FULLSCREEN(4), INTERSTITIAL3_FULL(5),
    NATIVE_EXPRESS(6), EXPRESS2(7), NATIVE_UNIFIED(8), NATIVEUNIFIEDAD(9), REWARD_VIDEO(10), REWARDVIDEOAD(11),
    REWARDVIDEOAD2(12), FULLSCREEN_VIDEO(13);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }
}
