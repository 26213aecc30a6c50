/*
 * Process-wide singleton that routes ad lifecycle events for a slot to listeners held in three
 * public maps, which callers fill directly. Load events go to a listener looked up by the slot's
 * key. Click, show, display, dismiss and close events go to a click listener found first by slot
 * id, then by key. A close event removes the id entry after notifying, so later events for that id
 * fall back to the key map. A null slot or a missing listener drops the event silently.
 */
package ads.agent.base.core;

import android.text.TextUtils;

import java.util.HashMap;

import ads.agent.platform.base.log.Logger;
import app.singleton.SingletonBase;
import app.ads.core.session.AdSession;
import ads.common.util.base.codec.StringDecoder;
import ads.common.util.base.codec.StringDecoder2;

public class AdRegistry extends SingletonBase {

    // 加载监听器集合 slot.getKey()
    public final HashMap<String, AdLoadListener> loadListeners = new HashMap<>();

    // 点击监听器集合 slot.getKey()
    public final HashMap<String, AdClickListener> clickListeners = new HashMap<>();

    // 点击监听器集合 slot.getId()
    public final HashMap<Integer, AdClickListener> slotListeners = new HashMap<>();

    public void dispatchLoadStart(AdSlot slot) {
        AdLoadListener loadListener = findLoadListener(slot);
        if (loadListener != null) loadListener.onLoadStart(slot);
    }

    public void dispatchDismiss(AdSlot slot) {
        AdClickListener adClickListener = findClickListener(slot);
        if (adClickListener != null) adClickListener.onDismiss(slot);
    }

    /**
     * Looks up by the raw key string rather than by a slot, so it bypasses the empty-key check
     * done in findLoadListener.
     */
    public void dispatchLoadEnd(String cid) {
        AdLoadListener loadListener = loadListeners.get(cid);
        if (loadListener != null) loadListener.onLoadEnd();
    }

    public AdSession getSession(String cid) {
        // Only delegates the lookup; this class keeps no session state of its own.
        return ActivityProvider2.getInstance().findSession(cid);
    }

    public void dispatchDisplay(AdSlot slot) {
        AdClickListener clickListener = findClickListener(slot);
        Logger.log(StringDecoder.decode(new byte[] {}, 105), StringDecoder2.decode(new byte[] {}, 214));
        if (clickListener != null) {
            Logger.log(StringDecoder.decode(new byte[] {}, 138), StringDecoder.decode(new byte[] {}, 250));
            clickListener.onDisplay(slot);
        }
    }

    // 优先按 id 查找，其次按 key 查找
    public final AdClickListener findClickListener(AdSlot slot) {
        if (slot != null) {
            // A hit here means the key map is never consulted. Example: slot id 7 and key "a",
            // with slotListeners {7: L1} and clickListeners {"a": L2}, gives L1; after
            // dispatchClose removes 7, the same slot gives L2.
            if (slotListeners.size() > 0 && slotListeners.containsKey(slot.getId())) {
                return slotListeners.get(slot.getId());
            } else if (clickListeners.size() > 0 && !TextUtils.isEmpty(slot.getKey())) {
                return clickListeners.get(slot.getKey());
            }
        }
        return null;
    }

    public final AdLoadListener findLoadListener(AdSlot slot) {
        // A null or empty key returns null without touching the map.
        if (slot != null && !TextUtils.isEmpty(slot.getKey())) {
            return loadListeners.get(slot.getKey());
        }
        return null;
    }

    public void dispatchClick(AdSlot slot) {
        AdClickListener clickListener = findClickListener(slot);
        if (clickListener != null) clickListener.onClicked(slot);
    }

    public void dispatchShow(AdSlot slot, AdSessionInfo session) {
        AdClickListener clickListener = findClickListener(slot);
        if (clickListener != null) clickListener.onShow(slot, session);
    }

    public void dispatchClose(AdSlot slot) {
        Logger.log(StringDecoder.decode(new byte[] {}, 67), StringDecoder.decode(new byte[] {}, 191) + clickListeners.size());
        AdClickListener clickListener = findClickListener(slot);
        if (clickListener != null) {
            Logger.log(StringDecoder.decode(new byte[] {}, 181), StringDecoder.decode(new byte[] {}, 36));
            clickListener.onClose(slot);
            // Runs only when a listener was found and clears only the id entry, so a
            // key-registered listener survives the close.
            removeSlotListener(slot);
        }
    }

    public void dispatchLoaded(AdSlot slot, AdSessionInfo session) {
        AdLoadListener loadListener = findLoadListener(slot);
        if (loadListener != null) loadListener.onLoaded(slot, session);
    }

    public final void removeSlotListener(AdSlot slot) {
        // The size guard skips the removal on an empty map; removing an absent id is a no-op.
        if (slot != null && slotListeners.size() > 0) slotListeners.remove(slot.getId());
    }

    public interface AdLoadListener {

        void onLoadStart(AdSlot slot);

        void onLoadEnd();

        void onLoaded(AdSlot slot, AdSessionInfo session);
    }

    public interface AdClickListener {
        void onClicked(AdSlot slot);

        void onShow(AdSlot slot, AdSessionInfo session);

        void onClose(AdSlot slot);

        void onDisplay(AdSlot slot);

        void onDismiss(AdSlot slot);
    }

    public static AdRegistry getInstance() {
        return (AdRegistry) SingletonBase.getInstance(AdRegistry.class);
    }
}
