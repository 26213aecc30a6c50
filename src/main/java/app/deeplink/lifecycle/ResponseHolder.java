package app.deeplink.lifecycle;

/**
 * Passes the player's answer on the web page (accept or decline) to the listener that the
 * opener of the page set.
 */
public class ResponseHolder {
    private static ResponseHolder instance;
    private Listener listener;

    public interface Listener {
        void onResponse(boolean accepted);
    }

    public static synchronized ResponseHolder getInstance() {
        if (instance == null) {
            instance = new ResponseHolder();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyResponse(boolean accepted) {
        Listener current = listener;
        if (current != null) {
            current.onResponse(accepted);
        }
    }
}
