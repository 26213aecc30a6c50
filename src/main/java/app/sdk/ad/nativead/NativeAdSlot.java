package app.sdk.ad.nativead;

import android.app.Activity;

import ads.agent.base.core.ActivityHolder;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import app.sdk.ad.data.OverlayMaterial;

/** A ready native ad with its material, to be shown by an overlay view in the game's activity. */
public class NativeAdSlot extends ActivityHolder {
    private final OverlayMaterial material;

    public NativeAdSlot(Activity activity, OverlayMaterial material) {
        super(activity);
        this.material = material;
    }

    @Override
    public OverlayMaterial getAdSlot() {
        return material;
    }

    public NativeAdSlotBuilder getBuilder() {
        return material.slot.nativeAd;
    }
}
