package ads.splash.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native banner overlay of slots 6 to 8 (plain view). */
public class BannerAdView extends BaseOverlayView {

    public BannerAdView(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
