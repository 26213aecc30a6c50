package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native interstitial overlay (plain view). */
public class Callback2 extends BaseOverlayView {

    public Callback2(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
