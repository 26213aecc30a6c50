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
    }

    public final Context context;
    public final AdSlot slot;
    public String platform;
    public VivoNativeExpressView expressView;
    public VideoListener videoListener;
    public ViewCallbacks.RenderCallback trackListener;
    public ViewCallbacks.BindListener splashLayoutListener;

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

    public VideoListener getVideoListener() {
        return videoListener;
    }

    public void setTrackListener(ViewCallbacks.RenderCallback trackListener) {
        this.trackListener = trackListener;
    }

    public void setSplashLayoutListener(ViewCallbacks.BindListener splashLayoutListener) {
        this.splashLayoutListener = splashLayoutListener;
    }
}
