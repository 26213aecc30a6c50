package adsdk.core.agent.manager;

import android.app.Application;

import ad.manager.BannerAdManager;
import ad.manager.IconAdManager;
import ad.manager.RewardVideoManager;
import ad.manager.SplashAdLoader;
import app.ad.nativead.NativeAdManager;
import app.sdk.ad.data.NativeAdRegistry;
import app.sdk.ad.data.OverlayMaterial;
import app.sdk.ad.nativead.NativeAdSlot;
import adsdk.ads.platform.nativead.VivoNativeAdManager;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import ads.agent.base.core.ResponseHeaders;
import adsdk.core.vivo.splash.VivoSplashManager;
import app.ads.vivo.manager.InterstitialAdManager;
import com.vivo.mobilead.manager.VivoAdManager;
import sdk.core.base.base.lib.ModuleDispatcher;

/** The vivo ad agent's work: it starts the ad SDK and loads, opens and closes each ad kind through its manager. */
public class AdManager {
    public static final String BANNER = "banner";
    public static final String ICON = "icon";
    public static final String INTERSTITIAL = "interstitial";
    public static final String INTERSTITIAL_VIDEO = "interstitial_video";
    public static final String REWARD = "reward";
    public static final String SPLASH = "splash";
    public static final String NATIVE_EXPRESS = "native_express";
    public static final String NATIVE = "native";

    private static final AdManager INSTANCE = new AdManager();
    private final BannerAdManager banner = new BannerAdManager();
    private final IconAdManager icon = new IconAdManager();
    private final InterstitialAdManager interstitial = new InterstitialAdManager();
    private final RewardVideoManager reward = new RewardVideoManager();
    private final VivoSplashManager splash = new VivoSplashManager();
    private final SplashAdLoader express = new SplashAdLoader();
    private final NativeAdManager overlays = new NativeAdManager();
    private VivoNativeAdManager nativeAds;
    private Application started;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Starts the ad SDK with the media id the app was started with. */
    public void init() {
        ResponseHeaders headers = new ResponseHeaders();
        initSDK(headers);
    }

    /** Starts the ad SDK once per app, with the ad source's media id, else the app's. */
    public void initSDK(ResponseHeaders headers) {
        Application app = ModuleDispatcher.getInstance().getApplication();
        if (started == app) {
            return;
        }
        String mediaId = headers.getPrimaryValue();
        if (mediaId.isEmpty()) {
            mediaId = String.valueOf(ModuleDispatcher.getInstance().getAdAppId());
        }
        VivoAdManager.getInstance().init(app, mediaId);
        started = app;
    }

    public void loadAD(AdSlot slot) {
        switch (slot.getType()) {
            case BANNER: banner.loadBanner(slot); break;
            case ICON: icon.loadIconAD(slot); break;
            case INTERSTITIAL: case INTERSTITIAL_VIDEO: interstitial.loadInterstitial(slot); break;
            case REWARD: reward.loadAd(slot); break;
            case SPLASH: splash.loadSplash(slot.getPositionId(), slot, new ActivityHolder(ModuleDispatcher.getInstance().getActivity())); break;
            case NATIVE_EXPRESS: express.load(slot); break;
            case NATIVE: nativeAds().loadAD(slot); break;
            default: slot.onFail("", "unknown ad type " + slot.getType());
        }
    }

    public void openAD(AdSlot slot, ActivityHolder holder) {
        switch (slot.getType()) {
            case BANNER: banner.openBanner(slot, holder); break;
            case ICON: icon.openIconAd(slot, holder); break;
            case INTERSTITIAL: case INTERSTITIAL_VIDEO: interstitial.showInterstitial(slot, holder); break;
            case REWARD: reward.show(slot, holder); break;
            case SPLASH: splash.openSplash(slot, holder); break;
            case NATIVE_EXPRESS: express.open(slot, holder); break;
            case NATIVE: openNative(slot, holder); break;
            default: slot.onFail("", "unknown ad type " + slot.getType());
        }
    }

    public void closeAD(AdSlot slot) {
        switch (slot.getType()) {
            case BANNER: banner.closeBanner(slot); break;
            case ICON: icon.closeIconAd(slot); break;
            case INTERSTITIAL: case INTERSTITIAL_VIDEO: interstitial.destroyAd(slot); break;
            case REWARD: reward.handleClose(slot); break;
            case NATIVE_EXPRESS: express.close(slot); break;
            case NATIVE: overlays.closeNativeAdById(slot.getId()); slot.destroy(); slot.close(); break;
            default: slot.close();
        }
    }

    public void clearTimeOutAd(AdSlot slot) {
        switch (slot.getType()) {
            case BANNER: banner.clearTimeOutAd(slot); break;
            case ICON: icon.clearTimeOutAd(slot); break;
            case INTERSTITIAL: case INTERSTITIAL_VIDEO: interstitial.removeAd(slot); break;
            case REWARD: reward.removeAd(slot); break;
            case SPLASH: splash.clearTimeOutAd(slot); break;
            case NATIVE: nativeAds().clearTimeOutAd(slot); break;
            default: break;
        }
    }

    /** The stand-alone splash at start (no slot of the game's). */
    public void openSplash(String type, String posId, String appKey, String token) {
        splash.loadSplash(posId, null, null);
    }

    public void openSplash(AdSlot slot, String token) {
        splash.loadSplash(slot.getPositionId(), slot, new ActivityHolder(ModuleDispatcher.getInstance().getActivity()));
    }

    /** The ready self-rendered native ad, shown over the game by the app's overlay view for its open type. */
    private void openNative(AdSlot slot, ActivityHolder holder) {
        if (slot.nativeAd == null) {
            slot.onFail("", "no native ad ready");
            return;
        }
        NativeAdSlot data = new NativeAdSlot(holder.getActivity(), new OverlayMaterial(slot));
        NativeAdRegistry.getInstance().put(data);
        overlays.putNativeData(slot.getId(), data);
        overlays.dispatchNativeAd(data.getAdSlot(), null);
    }

    /** The self-rendered native ads (made when first asked for: they follow the running app's activities). */
    public VivoNativeAdManager nativeAds() {
        if (nativeAds == null) {
            nativeAds = new VivoNativeAdManager();
        }
        return nativeAds;
    }

    public boolean onBackPressed() {
        return false;
    }
}
