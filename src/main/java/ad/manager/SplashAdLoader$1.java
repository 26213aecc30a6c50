/*
 * Handles the Vivo native express ad callbacks for one AdSlot that a SplashAdLoader requested, and
 * turns them into slot notifications or static AdSlot reports. When the slot index is -1, events
 * go through AdSlot.report keyed by placement id; otherwise they go to the slot's own notify
 * methods. onAdReady wraps the view in a NativeAdSlotBuilder, forwards its video events, and
 * stores the view and screen size in the loader's maps. It then hands the builder to the slot,
 * notifies ready, or opens the splash. Later callbacks read and write the loader's mNativeViews,
 * splashView and lastShownId.
 */
package ad.manager;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.sdk.bridge.AdTracker;
import ads.agent.express.manager.NativeExpressBindListener;
import ads.agent.express.manager.NativeExpressCloseListener;
import ads.agent.express.manager.NativeExpressRenderListener;
import app.ads.common.util.base.Logger;
import app.ads.common.util.base.ScreenHelper;
import app.toast.DensityUtil;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.AdSlot;
import app.ads.platform.state.holder.ShowRecord;
import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.TextDecoder;

/**
 * One instance is bound to a single slot, so every callback acts on the slot, loader and size
 * captured at construction.
 */
public class SplashAdLoader$1 implements UnifiedVivoNativeExpressAdListener {
    /**
     * Outer loader whose maps, splashView and lastShownId these callbacks update.
     */
    public final SplashAdLoader this$0;
    public final AdSlot val$adSlot;
    /**
     * Screen size stored into the loader's mSizes under the slot index once an ad is ready.
     */
    public final ScreenHelper val$screenSize;

    public SplashAdLoader$1(SplashAdLoader splashAdLoader, AdSlot adSlot, ScreenHelper screenHelper) {
        this.this$0 = splashAdLoader;
        this.val$adSlot = adSlot;
        this.val$screenSize = screenHelper;
    }

    /**
     * Synchronized on this listener instance, so it only serialises callbacks delivered to this
     * one listener.
     */
    @Override
    public synchronized void onAdClick(final VivoNativeExpressView vivoNativeExpressView) {
        Logger.i(TextDecoder.decode(new byte[0], 107), TextDecoder.decode(new byte[0], 169));
        String str = TextDecoder.decode(new byte[0], 36);
        String str2 = StringDecoder.decode(new byte[0], 95);
        // The close view is looked up from the view stored in mNativeViews under the slot index,
        // not from the clicked view passed in, so it relies on onAdReady having stored it.
        if (TextUtils.equals(this.val$adSlot.getParam(str2), str)) {
            RelativeLayout closeView = this.this$0.getCloseView((VivoNativeExpressView) this.this$0.mNativeViews.get(this.val$adSlot.getIndex()));
            if (closeView != null) {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                // The resize is only applied when the close view sits in a LinearLayout; other
                // parent layouts are left unchanged.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
                    // The 20dp size is converted for the screen density (for example 60px at
                    // density 3). Width is then set to the same value, giving a square button with
                    // no right margin.
                    layoutParams2.height = DensityUtil.dp2px(AdTracker.getInstance().getApplication(), 20.0f);
                    layoutParams2.width = layoutParams2.height;
                    layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams2.rightMargin = 0;
                    Logger.i(StringDecoder.decode(new byte[0], 195), TextDecoder.decode(new byte[0], 249));
                }
            }
        }
        // An index of -1 marks the splash slot
        if (this.val$adSlot.getIndex() != -1) {
            this.val$adSlot.notifyClick();
        } else {
            // Here there is no slot instance to notify, so the click is reported by placement id.
            AdSlot.report(TextDecoder.decode(new byte[0], 12), AdSlot.Event.CLICKED, this.val$adSlot.getPlacementId());
        }
    }

    @Override
    public void onAdClose(final VivoNativeExpressView vivoNativeExpressView) {
        Logger.i(TextDecoder.decode(new byte[0], 178), StringDecoder.decode(new byte[0], 60));
        // Unless the slot parameter matches the decoded value, the ad is removed from the
        // ActivityProvider2 registry by slot key; otherwise the loader closes the splash for this
        // slot.
        if (!TextUtils.equals(this.val$adSlot.getParam(TextDecoder.decode(new byte[0], 224)), StringDecoder.decode(new byte[0], 230))) {
            ActivityProvider2.getInstance().removeAd(this.val$adSlot.getKey());
        } else {
            this.this$0.closeSplash(this.val$adSlot);
        }
        // Only slots of one decoded type request a new ad on close.
        if (TextUtils.equals(this.val$adSlot.getType(), TextDecoder.decode(new byte[0], 90))) {
            this.val$adSlot.reload();
        }
        // The slot is told it closed before the view is destroyed, so nothing should use the view
        // after this callback.
        this.val$adSlot.onClosed();
        vivoNativeExpressView.destroy();
    }

    @Override
    public void onAdFailed(final VivoAdError vivoAdError) {
        // Logs the SDK error code and message joined into one string.
        Logger.i(StringDecoder.decode(new byte[0], 54), new StringBuilder().append(TextDecoder.decode(new byte[0], 105)).append(vivoAdError.getCode()).append(TextDecoder.decode(new byte[0], 198)).append(vivoAdError.getMsg()).toString());
        if (this.val$adSlot.getIndex() != -1) {
            // The numeric error code is turned into text by concatenation, so code 40218 is passed
            // as "40218"; the second argument is empty.
            this.val$adSlot.notifyFailed(TextDecoder.decode(new byte[0], 72), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
        } else {
            // Two reports are sent by placement id for one failure, first FAILED and then ERROR.
            AdSlot.report(StringDecoder.decode(new byte[0], 73), AdSlot.Event.FAILED, this.val$adSlot.getPlacementId());
            AdSlot.report(TextDecoder.decode(new byte[0], 202), AdSlot.Event.ERROR, this.val$adSlot.getPlacementId());
        }
    }

    @Override
    public void onAdReady(final VivoNativeExpressView vivoNativeExpressView) {
        // The slot is marked loaded before the null check, so a null view still counts as loaded
        // and is then reported as failed.
        this.val$adSlot.markLoaded();
        if (vivoNativeExpressView == null) {
            this.val$adSlot.notifyFailed(TextDecoder.decode(new byte[0], 203), StringDecoder.decode(new byte[0], 200), "", "");
            return;
        }
        final NativeAdSlotBuilder nativeAdSlotBuilder = new NativeAdSlotBuilder(ActivityProvider2.getInstance().getApplication(), this.val$adSlot);
        nativeAdSlotBuilder.setPlatform(StringDecoder.decode(new byte[0], 83));
        nativeAdSlotBuilder.setExpressView(vivoNativeExpressView);
        // Each video event is forwarded only if the builder has a video listener at that moment;
        // events that arrive before one is set are dropped.
        vivoNativeExpressView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {
                Logger.d(TextDecoder.decode(new byte[0], 168), TextDecoder.decode(new byte[0], 208));
            }

            @Override
            public void onVideoCompletion() {
                Logger.d(StringDecoder.decode(new byte[0], 182), TextDecoder.decode(new byte[0], 70));
                if (nativeAdSlotBuilder.getVideoListener() != null) {
                    nativeAdSlotBuilder.getVideoListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(final VivoAdError vivoAdError) {
                Logger.d(StringDecoder.decode(new byte[0], 248), new StringBuilder().append(StringDecoder.decode(new byte[0], 134)).append(vivoAdError.getCode()).append(StringDecoder.decode(new byte[0], 234)).append(vivoAdError.getMsg()).toString());
                if (nativeAdSlotBuilder.getVideoListener() != null) {
                    nativeAdSlotBuilder.getVideoListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoPause() {
                Logger.v(TextDecoder.decode(new byte[0], 10), StringDecoder.decode(new byte[0], 183));
                if (nativeAdSlotBuilder.getVideoListener() != null) {
                    nativeAdSlotBuilder.getVideoListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoPlay() {
                Logger.v(TextDecoder.decode(new byte[0], 231), StringDecoder.decode(new byte[0], 97));
                if (nativeAdSlotBuilder.getVideoListener() != null) {
                    nativeAdSlotBuilder.getVideoListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoStart() {
                Logger.v(StringDecoder.decode(new byte[0], 23), StringDecoder.decode(new byte[0], 230));
                if (nativeAdSlotBuilder.getVideoListener() != null) {
                    // A start event triggers both load and start-play on the listener, in that
                    // order.
                    nativeAdSlotBuilder.getVideoListener().onVideoLoad();
                    nativeAdSlotBuilder.getVideoListener().onVideoAdStartPlay();
                }
            }
        });
        // The destroy, render-tracking and layout listeners each keep this callback object, and
        // the last two also keep the view.
        this.val$adSlot.setOnDestroy(new NativeExpressCloseListener(this));
        nativeAdSlotBuilder.setTrackListener(new NativeExpressRenderListener(this, vivoNativeExpressView));
        nativeAdSlotBuilder.setSplashLayoutListener(new NativeExpressBindListener(this, vivoNativeExpressView));
        // The size is stored for every ready ad, including index -1.
        this.this$0.mSizes.put(this.val$adSlot.getIndex(), this.val$screenSize);
        if (!TextUtils.equals(this.val$adSlot.getParam(StringDecoder.decode(new byte[0], 239)), TextDecoder.decode(new byte[0], 36))) {
            Logger.d(TextDecoder.decode(new byte[0], 85), StringDecoder.decode(new byte[0], 180) + this.val$adSlot.getIndex());
            // The view is stored before the slot is notified, so lookups such as the one in
            // onAdClick can find it.
            this.this$0.mNativeViews.put(this.val$adSlot.getIndex(), vivoNativeExpressView);
            this.val$adSlot.onNativeAdReady(nativeAdSlotBuilder);
        } else {
            Logger.d(StringDecoder.decode(new byte[0], 27), StringDecoder.decode(new byte[0], 142) + this.val$adSlot.getIndex());
            if (this.val$adSlot.getIndex() != -1) {
                this.this$0.mNativeViews.put(this.val$adSlot.getIndex(), vivoNativeExpressView);
                this.val$adSlot.notifyReady();
            } else {
                // splashView must be set before openSplash runs, and openSplash receives null as
                // its second argument.
                this.this$0.splashView = vivoNativeExpressView;
                AdSlot.report(TextDecoder.decode(new byte[0], 217), AdSlot.Event.LOADED, this.val$adSlot.getPlacementId());
                this.this$0.openSplash(this.val$adSlot, null);
            }
        }
    }

    @Override
    public synchronized void onAdShow(final VivoNativeExpressView vivoNativeExpressView) {
        // Skip repeated show callbacks for the same slot
        if (this.val$adSlot.getIndex() != this.this$0.lastShownId) {
            this.this$0.lastShownId = this.val$adSlot.getIndex();
            Logger.i(StringDecoder.decode(new byte[0], 250), TextDecoder.decode(new byte[0], 227));
            // Records the request id in a static field shared by all slots.
            ShowRecord.lastRequestId = this.val$adSlot.getRequestId();
            if (this.val$adSlot.getIndex() != -1) {
                this.val$adSlot.notifyShow();
            } else {
                AdSlot.report(StringDecoder.decode(new byte[0], 143), AdSlot.Event.SHOWN, this.val$adSlot.getPlacementId());
            }
            // Slots of either of two decoded types skip the reload; every other type requests a
            // new ad right after its first show.
            if (!(TextUtils.equals(this.val$adSlot.getType(), TextDecoder.decode(new byte[0], 247)) || TextUtils.equals(this.val$adSlot.getType(), TextDecoder.decode(new byte[0], 139)))) {
                this.val$adSlot.reload();
            }
        }
    }
}
