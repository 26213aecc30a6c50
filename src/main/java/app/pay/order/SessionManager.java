package app.pay.order;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

/** Pay session bookkeeping: which order callbacks were handled, and whether the game is in front. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final HashMap<String, Set<String>> values = new HashMap<>();
    private Context context;
    private boolean active;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean containsValue(String key, String value) {
        Set<String> set = values.get(key);
        return set != null && set.contains(value);
    }

    public synchronized void removeFromValue(String key, String value) {
        Set<String> set = values.get(key);
        if (set != null) {
            set.remove(value);
        }
    }

    public void finishRequest() {
        active = true;
    }

    public void onIdle() {
        active = false;
    }

    /** A channel chosen in the order dialog (10 or 11) becomes the default pay type. */
    public void refreshDefaultPayType() {
        PayManager manager = PayManager.getSharedInstance();
        manager.setDefaultPayType(manager.getStoredPayType());
    }
}
