package sdk.core.base.lib.core;

import sdk.core.base.lib.core.channel.LocalCacheCallback;
import sdk.core.base.lib.core.channel.NativeSyncer;
import sdk.core.base.lib.core.channel.RewardSyncer;

/** The ad modules' slots that the boot class drives; each ad kind sets its own (empty slots are skipped). */
public final class AdSyncers {
    public static AdSyncer splashSyncer;
    public static AdSyncer bannerSyncer;
    public static AdSyncer interstitialSyncer;
    public static AdSyncer feedSyncer;
    public static AdSyncer exitSyncer;
    public static RewardSyncer rewardSyncer;
    public static NativeSyncer nativeSyncer;
    public static LocalCacheCallback videoSyncer;
}
