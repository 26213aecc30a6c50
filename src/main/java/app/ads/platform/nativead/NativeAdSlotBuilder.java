package app.ads.platform.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.agent.base.core.AdSlot;
import ads.agent.base.session.ViewCallbacks;

/** A loaded native ad as the game's native views take it: its platform, view, and the listeners of its layout. */
public class NativeAdSlotBuilder {

    /** The game's listener of the ad's video. */
    public interface VideoListener {
        void onVideoLoad();
        void onVideoAdStartPlay();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onVideoAdComplete();
        void onVideoError(int code, String msg);
        void onAdError(int code, String msg);
    }

    /** Told when the ad's title view is set. */
    public interface ItemData {
    }

    public final Context context;
    public final AdSlot slot;
    public String platform;
    public VivoNativeExpressView expressView;
    public VideoListener videoListener;
    public ViewCallbacks.RenderCallback trackListener;
    public ViewCallbacks.BindListener splashLayoutListener;
    public adsdk.ads.model.bean.AdSession.RegisterListener registerListener;
    public Object nativeResponse;
    public android.graphics.Bitmap adMarkBitmap;
    public String iconUrl;
    public String title;
    public String desc;
    public String buttonText;
    public String imageMode;
    public String materialMode;
    public java.util.List<String> images;
    public android.view.View videoView;
    public android.graphics.Bitmap bitmap;
    public ItemData titleListener;
    public android.widget.FrameLayout.LayoutParams layoutParams;

    public NativeAdSlotBuilder(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setExpressView(VivoNativeExpressView expressView) {
        this.expressView = expressView;
    }

    public void setRegisterListener(adsdk.ads.model.bean.AdSession.RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    public void setNativeResponse(Object nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public Object getNativeResponse() {
        return nativeResponse;
    }

    public void setAdMarkBitmap(android.graphics.Bitmap adMarkBitmap) {
        this.adMarkBitmap = adMarkBitmap;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /** How the images are laid out (one, several, video); the game renders by it. */
    public void setImageMode(String imageMode) {
        this.imageMode = imageMode;
        this.materialMode = imageMode;
    }

    public String getMaterialMode() {
        return materialMode;
    }

    public void setImages(java.util.List<String> images) {
        this.images = images;
    }

    public void setVideoView(android.view.View videoView) {
        this.videoView = videoView;
    }

    public android.view.View getVideoView() {
        return videoView;
    }

    public VideoListener getAdListener() {
        return videoListener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    public void setTrackListener(ViewCallbacks.RenderCallback trackListener) {
        this.trackListener = trackListener;
    }

    public void setSplashLayoutListener(ViewCallbacks.BindListener splashLayoutListener) {
        this.splashLayoutListener = splashLayoutListener;
    }

    public AdSlot getSlot() {
        return slot;
    }

    /** The ad was shown and taken down: the slot no longer holds it. */
    public void destroy() {
        if (slot.nativeAd == this) {
            slot.nativeAd = null;
        }
    }

    public android.view.View getView() {
        return videoView;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setTitleListener(ItemData titleListener) {
        this.titleListener = titleListener;
    }

    public String getTitle() {
        return title;
    }

    public android.graphics.Bitmap getLogo() {
        return adMarkBitmap;
    }

    public java.util.List<String> getSources() {
        return images;
    }

    public String getDefaultSource() {
        return iconUrl;
    }

    public void setLayoutParams(adsdk.lib.ad.nativead.AdContainer container, java.util.List<android.view.View> clickViews,
                                android.widget.FrameLayout.LayoutParams params) {
        layoutParams = params;
    }

    /** Hands the game's laid-out ad view to the ad SDK (which reports its show and clicks). */
    public void addToParent(android.view.ViewGroup view, java.util.List<android.view.View> clickViews, android.view.ViewGroup.LayoutParams params) {
        if (registerListener != null) {
            registerListener.onRegister(new adsdk.ads.model.bean.NativeAdHolder(view), clickViews, layoutParams);
        }
    }
}
