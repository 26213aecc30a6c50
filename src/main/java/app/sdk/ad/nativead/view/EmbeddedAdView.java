package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The native ad embedded in the game's own layout (plain view). */
public class EmbeddedAdView extends BaseOverlayView {

    public EmbeddedAdView(Context context, NativeAdSlot data) {
        super(context, data);
    }
}
