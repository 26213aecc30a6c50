/*
 * Loads and shows vivo interstitial ads for an AdSlot, keeping each created ad in a SparseArray
 * keyed by the slot's ad id so a later show call can find it. loadInterstitial builds the ad from
 * the tracker's activity and the slot's position id, attaches ad and media callbacks that pass
 * lifecycle events on to the slot, stores the ad and then starts a plain or video load depending
 * on the slot type. showInterstitial looks the ad up and shows it, or reports a show failure to
 * the slot if none is stored. The close, load-failure and video-error callbacks remove the entry,
 * so a show only succeeds after a load for the same ad id and before any of those events.
 */
package app.ads.vivo.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.sdk.bridge.AdTracker;
import app.ads.common.support.log.Logger;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import app.ads.core.state.current.AdShowState;
import app.util.text.codec.decode.StringDecoder;
import app.util.text.codec.decode.TextDecoder;

public class InterstitialAdManager {
    // Loaded interstitial ads, keyed by the request's ad id.
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    /**
     * Each call creates a new SDK ad; storing it under an ad id that is already present replaces
     * the earlier entry in the map.
     */
    public void loadInterstitial(final AdSlot cache) {

        String codeId = cache.getPositionId();
        AdParams.Builder builder = new AdParams.Builder(codeId);
        final UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(
                AdTracker.getInstance().getActivity(),
                builder.build(),
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdShow() {
                        Logger.info(TextDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 134));
                        if (cache != null) {
                            cache.notifyShow();
                        }
                        // Records the slot's ad info in shared static state as the most recently
                        // shown ad, after the slot has been notified of the show.
                        AdShowState.lastShownAdInfo = cache.getAdInfo();
                        Logger.debug(StringDecoder.decode(new byte[]{}, 224), TextDecoder.decode(new byte[]{}, 32) + AdShowState.lastShownAdInfo);
                    }

                    @Override
                    public void onAdReady() {
                        Logger.info(TextDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 101));
                        if (cache != null) {
                            // A ready callback is reported to the slot as both loaded and ready,
                            // in that order.
                            cache.notifyLoaded();
                            cache.notifyReady();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Logger.info(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 36));
                        if (cache != null) {
                            cache.notifyClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.info(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 139));
                        if (cache != null) {
                            // Closing goes through destroyAd, so the slot is notified of the
                            // close, released, and its ad dropped from the map.
                            destroyAd(cache);
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        Logger.info(TextDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 45) + vivoAdError.toString());
                        if (cache != null) {
                            // The SDK error code is passed on as a string together with its
                            // message; removing the entry afterwards makes a later show report
                            // failure instead of using the failed ad.
                            cache.notifyLoadFailed(StringDecoder.decode(new byte[]{}, 33), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                            ads.remove(cache.getAdId());
                        }
                    }
                });
        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Logger.debug(TextDecoder.decode(new byte[]{}, 249), TextDecoder.decode(new byte[]{}, 85));
            }

            @Override
            public void onVideoPause() {
                Logger.debug(TextDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 242));
            }

            @Override
            public void onVideoPlay() {
                Logger.debug(StringDecoder.decode(new byte[]{}, 182), TextDecoder.decode(new byte[]{}, 203));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 84), TextDecoder.decode(new byte[]{}, 15) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 18) + vivoAdError.getMsg());
                // A video error reports a play failure, releases the slot and drops the ad; unlike
                // a close, no close notification is sent.
                if (cache != null) {
                    cache.notifyPlayFailed("", vivoAdError.getMsg());
                    cache.release();
                    ads.remove(cache.getAdId());
                }
            }

            @Override
            public void onVideoCompletion() {
                Logger.debug(StringDecoder.decode(new byte[]{}, 169), TextDecoder.decode(new byte[]{}, 165));
            }

            @Override
            public void onVideoCached() {
                Logger.debug(StringDecoder.decode(new byte[]{}, 97), TextDecoder.decode(new byte[]{}, 45));
            }
        });
        // The ad is stored before loading starts, so the callbacks that remove it find the entry
        // present.
        ads.put(cache.getAdId(), ad);
        // Plain interstitials and video interstitials are loaded differently.
        if (TextUtils.equals(cache.getType(), StringDecoder.decode(new byte[]{}, 241))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }
    }

    /**
     * The slot type chooses between showAd and showVideoAd, and only the video path uses the
     * holder's activity. If no ad is stored for the id, because it was never loaded or a close,
     * failure or video error already removed it, the slot receives a show failure.
     */
    public void showInterstitial(final AdSlot cache, ActivityHolder holder) {
        Logger.debug(TextDecoder.decode(new byte[]{}, 198), TextDecoder.decode(new byte[]{}, 221) + cache.getAdId());
        UnifiedVivoInterstitialAd ad = ads.get(cache.getAdId());
        if (ad != null) {
            if (TextUtils.equals(cache.getType(), TextDecoder.decode(new byte[]{}, 173))) {
                ad.showAd();
            } else {
                ad.showVideoAd(holder.getActivity());
            }
        } else {
            if (cache != null) {
                cache.notifyShowFailed(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 85), "", "");
            }
        }
    }

    /**
     * Full teardown used on close: notify, release, then forget the ad; a null slot is ignored.
     */
    public void destroyAd(AdSlot cache) {
        if (cache != null) {
            cache.notifyClose();
            cache.release();
            ads.remove(cache.getAdId());
        }
    }

    /**
     * Only forgets the stored ad, without notifying or releasing the slot.
     */
    public void removeAd(AdSlot cache) {
        if (cache != null) {
            ads.remove(cache.getAdId());
        }
    }

    /**
     * Returns the manager's own map, so changes made through it affect what showInterstitial
     * finds.
     */
    public static SparseArray getAds(final InterstitialAdManager manager) {
        return manager.ads;
    }
}
