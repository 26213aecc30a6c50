package app.sdk.ad.nativead;

import android.app.Activity;

import ads.agent.base.core.ActivityHolder;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import app.sdk.ad.data.ImageLoader;

/** A ready native ad with its material, to be shown by an overlay view in the game's activity. */
public class NativeAdSlot extends ActivityHolder {
    private final ImageLoader material;

    public NativeAdSlot(Activity activity, ImageLoader material) {
        super(activity);
        this.material = material;
    }

    @Override
    public ImageLoader getAdSlot() {
        return material;
    }

    public NativeAdSlotBuilder getBuilder() {
        return material.slot.nativeAd;
    }
}
