package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native splash overlay (plain view). */
public class NativeSplashView extends BaseOverlayView {

    public NativeSplashView(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
