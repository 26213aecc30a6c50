package app.net.api.client.payload;

import java.util.HashMap;
import java.util.Map;

import app.net.base.common.util.ClockManager;
import app.net.base.common.util.SpUtils;

/** Per-day event counts and foreground time, kept in the report prefs. */
public class EventStats {
    private static EventStats instance;
    public long foregroundMillis;

    public static synchronized EventStats getInstance() {
        if (instance == null) {
            instance = new EventStats();
        }
        return instance;
    }

    public void load() {
        foregroundMillis = SpUtils.getLong(key("foreground"), 0);
    }

    public HashMap<String, Object> buildEvent(int type, String actionType, String oldCloseRate) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("type", type);
        event.put("action", actionType);
        event.put("close_rate", oldCloseRate);
        return event;
    }

    public synchronized void onEvent(String eventId, Map<String, Object> info) {
        SpUtils.putLong(key("count_" + eventId), SpUtils.getLong(key("count_" + eventId), 0) + 1);
    }


    public synchronized void elapsedBase(int duration) {
        String foregroundKey = key("foreground");
        foregroundMillis = SpUtils.getLong(foregroundKey, 0) + duration;
        SpUtils.putLong(foregroundKey, foregroundMillis);
    }

    private static String key(String name) {
        return ClockManager.getInstance().getDailyKey() + "_" + name;
    }
}
