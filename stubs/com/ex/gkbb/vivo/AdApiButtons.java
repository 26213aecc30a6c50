package com.ex.gkbb.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.List;

/**
 * Part of the game engine's stand-in: one call per ad kind into the ad SDK's public API, made the
 * way the app's ad managers (issue "Ads 3/3") make it; each step the SDK reports is shown.
 */
final class AdApiButtons {
    static final String POSITION = "1";

    private AdApiButtons() {
    }

    static void init(Activity activity) {
        VivoAdManager.getInstance().init(activity.getApplication(), activity.getPackageName());
    }

    private static AdParams params() {
        return new AdParams.Builder(POSITION).build();
    }

    private static void add(Activity activity, View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
    }

    static void rewardVideo(final Activity activity) {
        final UnifiedVivoRewardVideoAd[] ad = new UnifiedVivoRewardVideoAd[1];
        ad[0] = new UnifiedVivoRewardVideoAd(activity.getApplication(), params(), new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() { GameActivity.show("reward: ready"); ad[0].showAd(activity); }
            public void onAdShow() { GameActivity.show("reward: shown"); }
            public void onAdClick() { GameActivity.show("reward: clicked"); }
            public void onAdClose() { GameActivity.show("reward: closed"); }
            public void onAdFailed(VivoAdError e) { GameActivity.show("reward: failed " + e); }
            public void onRewardVerify() { GameActivity.show("reward: rewarded"); }
        });
        ad[0].loadAd();
    }

    static void banner(final Activity activity) {
        new UnifiedVivoBannerAd(activity, params(), new UnifiedVivoBannerAdListener() {
            public void onAdReady(View view) { GameActivity.show("banner: ready"); add(activity, view); }
            public void onAdShow() { GameActivity.show("banner: shown"); }
            public void onAdClick() { GameActivity.show("banner: clicked"); }
            public void onAdClose() { GameActivity.show("banner: closed"); }
            public void onAdFailed(VivoAdError e) { GameActivity.show("banner: failed " + e); }
        }).loadAd();
    }

    static void splash(final Activity activity) {
        new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            public void onAdReady(View view) { GameActivity.show("splash: ready"); add(activity, view); }
            public void onAdShow() { GameActivity.show("splash: shown"); }
            public void onAdClick() { GameActivity.show("splash: clicked"); }
            public void onAdTimeOver() { GameActivity.show("splash: time over"); }
            public void onAdSkip() { GameActivity.show("splash: skipped"); }
            public void onAdFailed(VivoAdError e) { GameActivity.show("splash: failed " + e); }
        }, params()).loadAd();
    }

    static void interstitial(final Activity activity) {
        final UnifiedVivoInterstitialAd[] ad = new UnifiedVivoInterstitialAd[1];
        ad[0] = new UnifiedVivoInterstitialAd(activity, params(), new UnifiedVivoInterstitialAdListener() {
            public void onAdReady() { GameActivity.show("interstitial: ready"); ad[0].showAd(); }
            public void onAdShow() { GameActivity.show("interstitial: shown"); }
            public void onAdClick() { GameActivity.show("interstitial: clicked"); }
            public void onAdClose() { GameActivity.show("interstitial: closed"); }
            public void onAdFailed(VivoAdError e) { GameActivity.show("interstitial: failed " + e); }
        });
        ad[0].loadAd();
    }

    static void floatIcon(final Activity activity) {
        final UnifiedVivoFloatIconAd[] ad = new UnifiedVivoFloatIconAd[1];
        ad[0] = new UnifiedVivoFloatIconAd(activity, params(), new UnifiedVivoFloatIconAdListener() {
            public void onAdReady() { GameActivity.show("icon: ready"); ad[0].showAd(activity, 20, 200); }
            public void onAdShow() { GameActivity.show("icon: shown"); }
            public void onAdClick() { GameActivity.show("icon: clicked"); }
            public void onAdClose() { GameActivity.show("icon: closed"); }
            public void onAdFailed(VivoAdError e) { GameActivity.show("icon: failed " + e); }
        });
        ad[0].loadAd();
    }

    static void nativeExpress(final Activity activity) {
        new UnifiedVivoNativeExpressAd(activity, params(), new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView view) { GameActivity.show("express: ready"); add(activity, view); }
            public void onAdShow(VivoNativeExpressView view) { GameActivity.show("express: shown"); }
            public void onAdClick(VivoNativeExpressView view) { GameActivity.show("express: clicked"); }
            public void onAdClose(VivoNativeExpressView view) { GameActivity.show("express: closed"); view.destroy(); }
            public void onAdFailed(VivoAdError e) { GameActivity.show("express: failed " + e); }
        }).loadAd();
    }

    static void nativeAd(final Activity activity) {
        new VivoNativeAd(activity, new NativeAdParams.Builder(POSITION).build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
                NativeResponse response = list.get(0);
                GameActivity.show("native: loaded, material " + response.getMaterialMode());
                VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
                TextView title = new TextView(activity);
                title.setText("native ad " + response.getTitle());
                container.addView(title);
                add(activity, container);
                response.registerView(container, title);
            }
            public void onNoAD(AdError e) { GameActivity.show("native: failed " + e.getErrorCode() + " " + e.getErrorMsg()); }
            public void onClick(NativeResponse r) { GameActivity.show("native: clicked"); }
            public void onAdShow(NativeResponse r) { GameActivity.show("native: shown"); }
        }).loadAd();
    }
}
