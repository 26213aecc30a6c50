package app.ui.popup.overlay;

import app.sdk.ad.data.DisplayItem;

/** An overlay ad view as NativeAdManager drives it. */
public interface OverlayHost extends OverlayAd {
    void bind(DisplayItem item);

    void release();
}
