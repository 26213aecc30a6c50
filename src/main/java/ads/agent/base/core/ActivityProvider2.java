package ads.agent.base.core;

import android.app.Application;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.sdk.bridge.AdTracker;

/** Where the ad managers find the application and the game activity's ad layers. */
public class ActivityProvider2 {
    private static final ActivityProvider2 INSTANCE = new ActivityProvider2();
    private final SparseArray<AdSlot> slots = new SparseArray<>();

    public static ActivityProvider2 getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AdTracker.getInstance().getApplication();
    }

    /** The image session of the slot's native ad; null when the slot has none. */
    public app.ads.core.session.AdSession createSession(AdSlot slot) {
        return slot.nativeAd == null ? null : new app.ads.core.session.AdSession(slot, slot.nativeAd.images);
    }

    /** The image session of the native ad of the slot with this key; null when there is none. */
    public app.ads.core.session.AdSession findSession(String key) {
        AdSlot slot = slots.get(Integer.parseInt(key));
        return slot == null ? null : createSession(slot);
    }

    public android.app.Activity getActivity() {
        return AdTracker.getInstance().getActivity();
    }

    public ViewGroup findView(String name) {
        return new ActivityHolder(AdTracker.getInstance().getActivity()).findView(name);
    }

    /** The layer the slot's ad is shown in. */
    public FrameLayout findContainer(int slotId) {
        return (FrameLayout) findView(String.valueOf(slotId));
    }

    public void put(AdSlot slot) {
        slots.put(slot.getId(), slot);
    }

    public AdSlot get(int id) {
        return slots.get(id);
    }

    public void remove(AdSlot slot) {
        slots.remove(slot.getId());
    }

    /** Takes down the ad of the slot with this key. */
    public void removeAd(String key) {
        AdSlot slot = slots.get(Integer.parseInt(key));
        if (slot != null) {
            slot.destroy();
        }
    }
}
