package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native banner overlay of slot 5 (plain view). */
public class BaseAdAgent extends BaseOverlayView {

    public BaseAdAgent(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
