package ads.splash.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native banner overlay (plain view). */
public class BannerView extends BaseOverlayView {

    public BannerView(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
