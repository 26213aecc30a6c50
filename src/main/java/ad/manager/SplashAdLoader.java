package ad.manager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.ArrayList;

import ad.sdk.bridge.AdTracker;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.AdSlot;
import ads.agent.base.session.PromoLayoutHelper;
import ads.agent.core.base.platform.ViewRemover;
import app.ads.common.util.base.ScreenHelper;

/**
 * Native express ads and the native splash (slot index -1): loads them with the listener
 * {@link SplashAdLoader$1}, shows them in the slot's ad layer of the game, takes them down.
 */
public class SplashAdLoader {
    public final SparseArray<View> mNativeViews = new SparseArray<>();
    public final SparseArray<ScreenHelper> mSizes = new SparseArray<>();
    public VivoNativeExpressView splashView;
    public View showingView;
    public int lastShownId = Integer.MIN_VALUE;
    public int showAdId = Integer.MIN_VALUE;
    public PromoLayoutHelper mViewBinder;

    public void load(AdSlot slot) {
        AdParams params = new AdParams.Builder(slot.getPositionId()).build();
        new UnifiedVivoNativeExpressAd(AdTracker.getInstance().getActivity(), params,
                new SplashAdLoader$1(this, slot, new ScreenHelper(AdTracker.getInstance().getApplication()))).loadAd();
    }

    /** Shows the slot's loaded ad in its layer (through the render listener when the game takes it as a native ad). */
    public void open(AdSlot slot, ActivityHolder holder) {
        View view = mNativeViews.get(slot.getIndex());
        if (view == null) {
            slot.notifyFailed("", "", "", "no ad");
            return;
        }
        ViewGroup layer = holder.findView(String.valueOf(slot.getId()));
        if (slot.nativeAd != null) {
            slot.nativeAd.trackListener.onRender(layer, new ArrayList<>(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            register((VivoNativeExpressView) view, layer, slot);
        }
    }

    /** Puts the ad view into the container the game gave it. */
    public void register(VivoNativeExpressView view, ViewGroup container, AdSlot slot) {
        ViewRemover.removeView(view);
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        showingView = view;
    }

    /** The close button row of the ad view, if it has one. */
    public RelativeLayout getCloseView(VivoNativeExpressView view) {
        if (view != null) {
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i) instanceof RelativeLayout) {
                    return (RelativeLayout) view.getChildAt(i);
                }
            }
        }
        return null;
    }

    public void close(AdSlot slot) {
        ActivityProvider2.getInstance().removeAd(slot.getKey());
        slot.onClosed();
    }

    public void openSplash(AdSlot slot, ActivityHolder holder) {
        if (splashView != null) {
            ActivityProvider2.getInstance().findView(String.valueOf(slot.getId())).addView(splashView);
        }
    }

    public void closeSplash(AdSlot slot) {
        ViewRemover.removeView(splashView);
        splashView = null;
    }
}
