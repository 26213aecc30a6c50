package ads.splash.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native splash's overlay view (plain view). */
public class SplashAdView extends BaseOverlayView {

    public SplashAdView(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
