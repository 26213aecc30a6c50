package app.net.api.client.upload;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.api.client.payload.EventFilter;
import app.net.base.common.util.LogUtils;
import app.net.base.common.util.SpUtils;

/**
 * Sends report events to the report server: one at once ({@link #sendEvent}), or kept in a
 * pending list (stored across starts) and posted together as a JSON array by {@link #upload}.
 * The server answers with its event rules, which {@link EventFilter} takes.
 */
public class EventUploader {
    /** The report endpoint (a setting, empty: no server). */
    public static String url = "";
    private static final String TAG = "EventUploader";
    private static final String KEY_PENDING = "pending_events";
    private static EventUploader instance;
    private final List<String> pending = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static synchronized EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    /** Takes back the events that were pending when the app last stopped. */
    public synchronized void start(Context context) {
        try {
            JSONArray stored = new JSONArray(SpUtils.getString(KEY_PENDING, "[]"));
            pending.clear();
            for (int i = 0; i < stored.length(); i++) {
                pending.add(stored.getString(i));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "stored events unreadable: " + e);
        }
    }

    public void sendEvent(String eventId, Map<String, Object> info) {
        String json = new JSONArray().put(new JSONObject(info)).toString();
        sender.execute(() -> post(json));
    }

    public synchronized void reportJson(String eventId, String json) {
        pending.add(json);
    }

    public void saveJson(String eventId, String json) {
        reportJson(eventId, json);
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    /** Stores the pending events. */
    public synchronized void sync() {
        SpUtils.putString(KEY_PENDING, new JSONArray(pending).toString());
    }

    /** Posts the pending events; those the server doesn't take stay pending. */
    public void upload() {
        final List<String> batch;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
            sync();
        }
        sender.execute(() -> {
            StringBuilder json = new StringBuilder("[");
            for (String item : batch) {
                json.append(json.length() > 1 ? "," : "").append(item);
            }
            if (!post(json.append(']').toString())) {
                synchronized (this) {
                    pending.addAll(0, batch);
                    sync();
                }
            }
        });
    }

    private boolean post(String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    EventFilter.getInstance().apply(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            LogUtils.e(TAG, "upload failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
