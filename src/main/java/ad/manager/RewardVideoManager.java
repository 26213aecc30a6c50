/*
 * Loads and shows reward video ads for ad slots, and keeps each loaded ad in a sparse array keyed
 * by slot id. loadAd builds the ad from the slot's position id and registers a listener that
 * passes ready, show, click, close and failure events to the slot. show looks the ad up by the
 * same id, attaches a media listener and displays the ad in the holder's activity. One shared
 * rewarded flag is cleared at each show and set by the reward callback. handleClose reads that
 * flag to choose between completing and reporting the slot, then finishes the slot and drops its
 * ad, so show only displays an ad after a loadAd for that slot id.
 */
package ad.manager;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ads.agent.core.base.log.Logger;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.AdSlot;
import ads.agent.base.config.base.AdConfig;
import ads.core.core.base.base.StringDecoder;
import ads.core.core.base.base.StringDecoder2;

/**
 * 激励视频管理器
 */
public class RewardVideoManager {
    /**
     * Keyed by slot id. loadAd adds an entry, and handleClose or removeAd removes it; a second
     * loadAd for the same id replaces the earlier ad.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();
    /**
     * One flag for all slots: it is cleared at the start of show, set only in onRewardVerify and
     * read in handleClose.
     */
    public boolean rewarded = false;

    public boolean isSupported() {
        return false;
    }

    public void initialize() {
    }

    public void release() {
    }

    public void loadAd(final AdSlot slot) {
        AdParams.Builder adParamsBuilder = new AdParams.Builder(slot.getPosId());
        // The ad is built with the application context; an activity is only supplied later, at
        // showAd.
        UnifiedVivoRewardVideoAd rewardVideoAd = new UnifiedVivoRewardVideoAd(
                ActivityProvider2.getInstance().getApplication(),
                adParamsBuilder.build(),
                new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        Logger.i(StringDecoder2.decode(new byte[0], 84), StringDecoder.decode(new byte[0], 194) + slot.getSlotId());
                        // A ready ad fires both slot callbacks, onReady first and then onLoaded.
                        slot.onReady();
                        slot.onLoaded();
                    }

                    @Override
                    public void onAdShow() {
                        Logger.i(StringDecoder.decode(new byte[0], 140), StringDecoder2.decode(new byte[0], 253));
                        slot.onShown();
                        // The shown slot's session id goes into a static field on AdConfig, so
                        // each shown ad overwrites it.
                        AdConfig.sessionId = slot.getSessionId();
                        Logger.d(StringDecoder2.decode(new byte[0], 247), StringDecoder2.decode(new byte[0], 149) + AdConfig.sessionId);
                    }

                    @Override
                    public void onAdClick() {
                        Logger.i(StringDecoder.decode(new byte[0], 134), StringDecoder2.decode(new byte[0], 34));
                        slot.onClick();
                    }

                    @Override
                    public void onAdClose() {
                        Logger.i(StringDecoder.decode(new byte[0], 89), StringDecoder2.decode(new byte[0], 216));
                        handleClose(slot);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        Logger.i(StringDecoder.decode(new byte[0], 81), StringDecoder2.decode(new byte[0], 80) + vivoAdError.getCode() + StringDecoder.decode(new byte[0], 17) + vivoAdError.getMsg());
                        // The numeric error code is turned into a string by concatenating it with
                        // an empty string; the ad's entry stays in ads.
                        slot.reportFailure(StringDecoder.decode(new byte[0], 52), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    }

                    @Override
                    public void onRewardVerify() {
                        // This does not check which slot the reward belongs to, so a reward from
                        // any ad sets the shared flag.
                        rewarded = true;
                    }
                });
        // The ad is stored before loadAd so the entry already exists when callbacks fire.
        ads.put(slot.getSlotId(), rewardVideoAd);
        rewardVideoAd.loadAd();
    }

    public void handleClose(AdSlot slot) {
        // This counts as rewarded only if the reward callback arrived before the close; otherwise
        // the slot is reported instead of completed.
        if (rewarded) {
            slot.complete();
        } else {
            slot.report(StringDecoder.decode(new byte[0], 105), StringDecoder2.decode(new byte[0], 164), "", "");
        }
        // finish runs in both branches, and the entry is removed, so showing this slot again needs
        // a new loadAd.
        slot.finish();
        ads.remove(slot.getSlotId());
    }

    public void removeAd(AdSlot slot) {
        ads.remove(slot.getSlotId());
    }

    public void show(final AdSlot slot, ActivityHolder activityHolder) {
        // Reset before the lookup so that a reward from an earlier show does not carry into this
        // one.
        rewarded = false;
        Logger.d(StringDecoder.decode(new byte[0], 243), StringDecoder.decode(new byte[0], 73) + slot.getSlotId());
        UnifiedVivoRewardVideoAd rewardVideoAd = ads.get(slot.getSlotId());
        if (rewardVideoAd != null) {
            // The media listener is set on each show, so it captures this call's slot.
            rewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoStart() {
                    Logger.i(StringDecoder2.decode(new byte[0], 100), StringDecoder2.decode(new byte[0], 189));
                }

                @Override
                public void onVideoPlay() {
                    Logger.i(StringDecoder.decode(new byte[0], 105), StringDecoder.decode(new byte[0], 207));
                }

                @Override
                public void onVideoPause() {
                    Logger.i(StringDecoder.decode(new byte[0], 38), StringDecoder2.decode(new byte[0], 105));
                }

                @Override
                public void onVideoCompletion() {
                    Logger.i(StringDecoder.decode(new byte[0], 185), StringDecoder.decode(new byte[0], 166));
                    Logger.i(StringDecoder.decode(new byte[0], 131), StringDecoder2.decode(new byte[0], 222) + slot.getSlotId());
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    Logger.i(StringDecoder2.decode(new byte[0], 115), StringDecoder2.decode(new byte[0], 116) + vivoAdError.toString());
                    slot.report(StringDecoder.decode(new byte[0], 253), "", vivoAdError.getCode() + StringDecoder.decode(new byte[0], 62), vivoAdError.getMsg());
                    // After a video error the slot is finished, but the ad stays in ads until a
                    // close or removeAd.
                    slot.finish();
                }
            });
            rewardVideoAd.showAd(activityHolder.getActivity());
        } else {
            // No ad is stored for this slot id (it was never loaded, already closed, or removed),
            // so the slot is reported and finished without showing anything.
            slot.report(StringDecoder.decode(new byte[0], 168), StringDecoder.decode(new byte[0], 7), "", "");
            slot.finish();
        }
    }
}
