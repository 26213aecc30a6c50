package app.net.api.client.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.net.api.client.payload.ReportManager;
import app.net.api.client.upload.EventUploader;
import app.stats.core.EventRouter;

/**
 * The report SDK's state: on/off switch, config values, extra parameters added to events, and the
 * events that arrive before the pipeline is up, which {@link #setup} hands to the uploader.
 */
public class SdkManager {
    private static SdkManager instance;
    public HashMap<String, Object> extraParams = new HashMap<>();
    public final HashMap<String, Integer> values = new HashMap<>();
    private final List<Object[]> cached = new ArrayList<>();
    private int enabled;
    public String logTag;
    public int logLevel;

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void init() {
        enabled = 1;
    }

    public void initApplication() {
        init();
    }

    public void initLog(String tag, int level) {
        logTag = tag;
        logLevel = level;
    }

    /** Sends the events cached before init on, and routes the event router's events into the pipeline. */
    public synchronized void setup() {
        for (Object[] event : cached) {
            EventUploader.getInstance().reportJson((String) event[0], new JSONObject((Map) event[1]).toString());
        }
        cached.clear();
        EventRouter.getInstance().setListener((name, params) -> ReportManager.getInstance().reportStringMap(name, params));
    }

    public void recordInstallTime() {
        ReportManager.getInstance().recordInstallTime();
    }

    public int isEnabled() {
        return enabled;
    }

    public int getValue(String key, int def) {
        Integer value = values.get(key);
        return value != null ? value : def;
    }

    public Map<String, Object> getExtraParams(String eventId, int type) {
        return new HashMap<>(extraParams);
    }

    public synchronized void cacheEvent(String eventId, Map<String, Object> info) {
        cached.add(new Object[] {eventId, info});
    }

    public synchronized void deleteEvent(String eventId) {
        for (Iterator<Object[]> it = cached.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(eventId)) {
                it.remove();
            }
        }
    }

    public void reportMap(Map<String, Object> map) {
        EventUploader.getInstance().reportJson(null, new JSONObject(map).toString());
    }

    public void reportStringMap(String eventId, HashMap<String, String> info) {
        ReportManager.getInstance().processEvent(eventId, new HashMap<String, Object>(info));
    }
}
