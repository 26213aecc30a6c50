package app.core.lifecycle;

import java.util.HashMap;

/** The params the game was opened with by a deeplink; a game opened so shows no start ads. */
public final class DeeplinkManager {
    private static final DeeplinkManager instance = new DeeplinkManager();
    private final HashMap<String, String> params = new HashMap<>();

    public static DeeplinkManager getInstance() {
        return instance;
    }

    public synchronized void setDeeplinkParams(HashMap<String, String> map) {
        params.putAll(map);
    }

    public synchronized int getHideAdFlag() {
        return params.isEmpty() ? 0 : 1;
    }
}
