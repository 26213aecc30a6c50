package ads.agent.base.core;

/** Listeners an ad slot takes. */
public final class AdListeners {

    /** Called when the slot's ad is taken down. */
    public interface CloseListener {
        void onClose();
    }
}
