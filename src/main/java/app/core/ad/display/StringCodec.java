package app.core.ad.display;

import java.util.ArrayList;
import java.util.List;

/** Starts the ads shown at the game's start, once; the ad kinds add what they show. */
public final class StringCodec {
    private static final StringCodec instance = new StringCodec();
    public final List<Runnable> starters = new ArrayList<>();
    public boolean started;

    public static StringCodec getInstance() {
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
