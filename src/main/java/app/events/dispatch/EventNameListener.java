package app.events.dispatch;

/** Receives the name of each analytics event. */
public interface EventNameListener {
    void onEvent(String eventName);
}
