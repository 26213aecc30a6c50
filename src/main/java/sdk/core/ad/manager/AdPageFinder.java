package sdk.core.ad.manager;

import com.vivo.ad.nativead.NativeResponse;

import app.ads.platform.nativead.NativeAdSlotBuilder;
import app.sdk.ad.data.NativeAdRegistry;
import app.sdk.ad.data.OverlayMaterial;
import sdk.core.ad.model.AdPage;

/** The ad pages by the id of their ad material: its native ad's landing page and title. */
public class AdPageFinder {
    private static final AdPageFinder INSTANCE = new AdPageFinder();

    public static AdPageFinder getInstance() {
        return INSTANCE;
    }

    /** The page of the material with this id; null when it has no native ad. */
    public Object get(int id) {
        OverlayMaterial material = NativeAdRegistry.getInstance().findById(id);
        if (material == null || material.slot.nativeAd == null) {
            return null;
        }
        NativeAdSlotBuilder ad = material.slot.nativeAd;
        return new AdPage(((NativeResponse) ad.getNativeResponse()).getLandingUrl(), ad.getTitle());
    }
}
