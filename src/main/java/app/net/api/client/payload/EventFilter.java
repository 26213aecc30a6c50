package app.net.api.client.payload;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.net.base.common.util.LogUtils;
import app.net.base.common.util.SpUtils;
import app.stats.core.EventRouter;

/**
 * The report server's event rules, stored as JSON: "trusted" events are sent at once, "allowed"
 * (when given) limits which events are reported, "held" names events kept back by type, and
 * "router" lists the events the event router passes on.
 */
public class EventFilter {
    public static final String KEY_CONFIG = "report_config";
    private static EventFilter instance;
    private final Set<String> trusted = new HashSet<>();
    private final Set<String> allowed = new HashSet<>();
    private final Map<String, Integer> held = new HashMap<>();

    public static synchronized EventFilter getInstance() {
        if (instance == null) {
            instance = new EventFilter();
        }
        return instance;
    }

    public void load() {
        apply(SpUtils.getString(KEY_CONFIG, ""));
    }

    /** Takes the rules from the server's answer and keeps them for the next start. */
    public synchronized void apply(String json) {
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            JSONObject config = new JSONObject(json);
            trusted.clear();
            allowed.clear();
            held.clear();
            addAll(trusted, config.optJSONArray("trusted"));
            addAll(allowed, config.optJSONArray("allowed"));
            JSONObject types = config.optJSONObject("held");
            for (Iterator<String> it = types != null ? types.keys() : new ArrayList<String>().iterator(); it.hasNext(); ) {
                String name = it.next();
                held.put(name, types.getInt(name));
            }
            ArrayList<String> router = new ArrayList<>();
            addAll(router, config.optJSONArray("router"));
            EventRouter.getInstance().setEventList(router);
            SpUtils.putString(KEY_CONFIG, json);
        } catch (Exception e) {
            LogUtils.e("EventFilter", "bad config: " + e);
        }
    }

    private static void addAll(java.util.Collection<String> to, JSONArray from) {
        for (int i = 0; from != null && i < from.length(); i++) {
            to.add(from.optString(i));
        }
    }

    public synchronized boolean isTrusted(String eventId) {
        return trusted.contains(eventId);
    }

    public synchronized boolean parseConfig(String eventId) {
        return allowed.isEmpty() || allowed.contains(eventId);
    }

    public synchronized int getListType(String eventId) {
        Integer type = held.get(eventId);
        return type != null ? type : -1;
    }

    public void recordEvent(int type, String eventId, Map<String, Object> info) {
        ReportStore.getInstance().add(type, eventId, info);
    }
}
