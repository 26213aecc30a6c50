package com.vivo.unionsdk.cache;

import java.util.ArrayList;
import java.util.List;

/** On the main thread: tells each waiting listener that the configuration is there, once. */
public class NotifyListenersTask implements Runnable {
    private final ConfigManager manager;

    public NotifyListenersTask(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<ConfigManager.Listener> listeners = ConfigManager.getListeners(manager);
        List<ConfigManager.Listener> waiting = new ArrayList<>(listeners);
        listeners.removeAll(waiting);
        for (ConfigManager.Listener listener : waiting) {
            listener.onComplete();
        }
    }
}
