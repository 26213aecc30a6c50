package app.core.ad.display;

import java.util.ArrayList;
import java.util.List;

/** Starts the ads shown at the game's start, once; the ad kinds add what they show. */
public final class StartupAds {
    private static final StartupAds instance = new StartupAds();
    public final List<Runnable> starters = new ArrayList<>();
    public boolean started;

    public static StartupAds getInstance() {
        return instance;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (Runnable r : starters) r.run();
    }
}
