package adsdk.lib.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ads.agent.base.core.AdSlot;
import adsdk.lib.ad.base.RenderListener;
import adsdk.lib.ad.nativead.AdContainer;
import app.ads.core.session.AdSession;
import app.ads.platform.nativead.NativeAdSlotBuilder;

/** Base of the native ad views: the slot's native ad ({@code nativeAd}), the slot ({@code slot}) and the views that take clicks. */
public abstract class BaseNativeAdView extends FrameLayout {
    public NativeAdSlotBuilder nativeAd;
    public AdSlot slot;
    public NativeAdSlotBuilder titleSource;
    public boolean rendered;
    public List<View> clickViews = new ArrayList<>();
    private String title;

    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyle, AdSession nativeData) {
        super(context, attrs, defStyle);
        if (nativeData != null) {
            slot = nativeData.getSlot();
            nativeAd = slot.nativeAd;
            titleSource = nativeAd;
        }
    }

    /** The ad is shown from its image (it has no view of its own). */
    public boolean isUrlMode() {
        return nativeAd != null && nativeAd.getView() == null;
    }

    public abstract void bind(RenderListener express);

    public abstract void onAttach(RenderListener data);

    public abstract void onLayoutReady(AdContainer data);

    public abstract void onRender(RenderListener data, String url);

    public abstract ImageView createImageView(Context context, Bitmap bitmap);

    public void addContentView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clickViews.add(view);
    }

    public void setBitmapImage(Bitmap bitmap) {
        addContentView(createImageView(getContext(), bitmap));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
