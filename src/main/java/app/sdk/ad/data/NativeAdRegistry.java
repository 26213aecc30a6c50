package app.sdk.ad.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import ads.agent.base.core.ActivityHolder;
import app.sdk.ad.nativead.NativeAdSlot;

/** The native ads ready to be shown by the overlay views, by the id of their material. */
public class NativeAdRegistry {
    private static final NativeAdRegistry INSTANCE = new NativeAdRegistry();
    private final SparseArray<NativeAdSlot> ads = new SparseArray<>();

    public static NativeAdRegistry getInstance() {
        return INSTANCE;
    }

    public void put(NativeAdSlot data) {
        ads.put(data.getAdSlot().getId(), data);
    }

    public ActivityHolder findNativeData(OverlayMaterial material) {
        return ads.get(material.getId());
    }

    public DisplayItem createDisplayItem(OverlayMaterial material) {
        return new DisplayItem(material);
    }

    public OverlayMaterial findById(int id) {
        NativeAdSlot data = ads.get(id);
        return data == null ? null : data.getAdSlot();
    }

    /** The materials of one group (their api type). */
    public List<OverlayMaterial> findListByType(String type) {
        List<OverlayMaterial> list = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            if (ads.valueAt(i).getAdSlot().getType().equals(type)) {
                list.add(ads.valueAt(i).getAdSlot());
            }
        }
        return list;
    }
}
