package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native overlay of slots 16 to 18 (plain view). */
public class SlotGroupAdView extends BaseOverlayView {

    public SlotGroupAdView(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
