package app.net.base.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The report clock: the current time and the day key that events are counted under. */
public class ClockManager {
    private static ClockManager instance;
    public boolean initialized;

    public static synchronized ClockManager getInstance() {
        if (instance == null) {
            instance = new ClockManager();
        }
        return instance;
    }

    public Date now() {
        return new Date();
    }

    public String getDailyKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(now());
    }

    public void sync() {
        initialized = true;
    }
}
