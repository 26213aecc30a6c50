package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.dialog.AdDialogBuilder;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * An interstitial ad: a picture ad shown in the SDK's ad pop-up (loadAd/showAd), or a video ad shown
 * full screen in the SDK's video page (loadVideoAd/showVideoAd).
 */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private AdItem adItem;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(AdLoader.TYPE_INTERSTITIAL);
    }

    public void loadVideoAd() {
        load(AdLoader.TYPE_REWARD_VIDEO);
    }

    private void load(int type) {
        AdLoader.load(params, type, new AdLoader.Callback() {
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

    private AdItem take(Activity host) {
        AdItem item = adItem;
        adItem = null;
        if (item == null || host == null) {
            listener.onAdFailed(new VivoAdError(AdLoader.ERROR_NOT_READY, "ad not ready"));
        }
        return host == null ? null : item;
    }

    public void showAd() {
        AdItem item = take(activity);
        if (item == null) {
            return;
        }
        new AdDialogBuilder(activity).setAdItem(item).setSourceAppend(params.getSourceAppend())
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        listener.onAdShow();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onAdClose();
                    }
                })
                .setOnAdClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                })
                .show(Gravity.CENTER, 0);
    }

    public void showVideoAd(Activity host) {
        AdItem item = take(host);
        if (item == null) {
            return;
        }
        RewardVideoActivity.show(host, item, params, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }

            @Override
            public void onRewardVerify() {
            }
        }, mediaListener);
    }
}
