package adsdk.ads.platform.nativead;

import ads.agent.base.core.AdListeners;

@SuppressWarnings("ALL")
public class CloseCallback implements AdListeners.CloseListener {

    public final AdLoadListener listener;

    public CloseCallback(AdLoadListener orderItemPapa) {
        listener = orderItemPapa;
    }

    @Override
    public void onClose() {

        try {
            listener.orderItem.mNativeViews.remove(listener.slot.getSlotId());
            listener.orderItem.mNativeBeans.remove(listener.slot.getSlotId());
            listener.orderItem.closeMsg(listener.slot);
        } catch (Throwable e) {
            return;
        }
    }

}
