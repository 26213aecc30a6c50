package adsdk.ads.model.bean;

import android.view.View;

/** The game's view of a native ad. */
public class NativeAdHolder {
    private final View nativeView;

    public NativeAdHolder(View nativeView) {
        this.nativeView = nativeView;
    }

    public View getNativeView() {
        return nativeView;
    }
}
