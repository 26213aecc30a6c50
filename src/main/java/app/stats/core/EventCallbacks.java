package app.stats.core;

import java.util.HashMap;

/** Callbacks of the event router. */
public final class EventCallbacks {
    private EventCallbacks() {}

    public interface EventListener {
        void onEvent(String eventName, HashMap<String, String> properties);
    }
}
