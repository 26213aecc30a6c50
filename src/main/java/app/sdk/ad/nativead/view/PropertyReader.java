package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native splash overlay (plain view). */
public class PropertyReader extends BaseOverlayView {

    public PropertyReader(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
