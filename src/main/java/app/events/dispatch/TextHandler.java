package app.events.dispatch;

/** Receives the name of each analytics event. */
public interface TextHandler {
    void show(String eventName);
}
