package app.sdk.ad.data;

import app.ui.popup.model.AdConfig;

/** An ad material as an overlay view shows it. */
public class DisplayItem extends AdConfig {
    public final OverlayMaterial material;

    public DisplayItem(OverlayMaterial material) {
        this.material = material;
    }
}
