package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** A reward video ad: loads one ad, then shows it full screen in the SDK's reward activity. */
public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private AdItem adItem;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params, AdLoader.TYPE_REWARD_VIDEO, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdItem item) {
                adItem = item;
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Shows the loaded ad once; the reward activity reports to the listeners. */
    public void showAd(Activity activity) {
        AdItem item = adItem;
        if (item == null || activity == null) {
            listener.onAdFailed(new VivoAdError(AdLoader.ERROR_NOT_READY, "ad not ready"));
            return;
        }
        adItem = null;
        RewardVideoActivity.show(activity, item, params, listener, mediaListener);
    }
}
