/*
 * Cleans up the manager's state when the slot reports a close. Entries for the slot id are removed
 * from both maps, then closeMsg releases the tracked video. Any Throwable is swallowed, so the
 * close ends silently.
 */
package adsdk.ads.platform.nativead;

import ads.agent.base.core.AdListeners;

@SuppressWarnings("ALL")
public class CloseCallback implements AdListeners.CloseListener {

    public final AdLoadListener listener;

    public CloseCallback(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {

        try {
            listener.manager.mNativeViews.remove(listener.slot.getSlotId());
            listener.manager.mNativeBeans.remove(listener.slot.getSlotId());
            listener.manager.closeMsg(listener.slot);
        } catch (Throwable e) {
            return;
        }
    }

}
