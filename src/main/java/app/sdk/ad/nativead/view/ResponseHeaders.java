package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native message overlay (plain view). */
public class ResponseHeaders extends BaseOverlayView {

    public ResponseHeaders(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
