package app.net.api.client.payload;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import app.net.api.client.upload.EventUploader;
import app.net.base.common.util.SpUtils;

/** Events held back by type (stored across starts) until {@link #flush} hands them to the uploader. */
public class ReportStore {
    private static final String KEY_HELD = "held_events";
    private static ReportStore instance;
    private JSONArray held = new JSONArray();

    public static synchronized ReportStore getInstance() {
        if (instance == null) {
            instance = new ReportStore();
        }
        return instance;
    }

    public synchronized void loadAll() {
        try {
            held = new JSONArray(SpUtils.getString(KEY_HELD, "[]"));
        } catch (Exception e) {
            held = new JSONArray();
        }
    }

    public synchronized void add(int type, String eventId, Map<String, Object> info) {
        JSONObject event = new JSONObject(info);
        try {
            event.put("held_type", type);
        } catch (Exception ignored) {
        }
        held.put(event);
        SpUtils.putString(KEY_HELD, held.toString());
    }

    public synchronized void flush() {
        for (int i = 0; i < held.length(); i++) {
            EventUploader.getInstance().reportJson(null, held.optString(i));
        }
        held = new JSONArray();
        SpUtils.putString(KEY_HELD, "[]");
        EventUploader.getInstance().upload();
    }
}
