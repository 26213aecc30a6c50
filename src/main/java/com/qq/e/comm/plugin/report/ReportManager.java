package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.util.JsonParams;
import com.qq.e.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.ThreadPools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The plugin's event reports: an event id, the ad's context, an optional code, value and time, and params.
 * Events are batched and posted as a JSON array to {@link #url} on flush (StatTracker flushes them
 * regularly; an immediate event flushes at once).
 */
public class ReportManager {
    /** The report endpoint (a setting, empty: no server). */
    public static volatile String url = "";
    private static JSONArray pending = new JSONArray();

    public static void report(int eventId, AdRequestContext context) {
        report(eventId, context, null, null, null);
    }

    public static void report(int eventId, AdRequestContext context, int code) {
        report(eventId, context, code, null, null);
    }

    public static void report(int eventId, AdRequestContext context, int code, JsonParams params) {
        report(eventId, context, code, null, params);
    }

    public static void report(int eventId, AdRequestContext context, Integer code, Integer value, JsonParams params) {
        add(eventId, context, code, value == null ? null : value.longValue(), params, null);
    }

    public static void report(ReportRequest request) {
        add(request.eventId, request.context, null, request.value == null ? null : request.value.longValue(),
                request.params, request.time);
    }

    public static void reportWithCode(int eventId, AdRequestContext context, int code) {
        report(eventId, context, code, null, null);
    }

    public static void reportWithCode(int eventId, AdRequestContext context, int code, JsonParams params) {
        report(eventId, context, code, null, params);
    }

    public static void reportWithParams(int eventId, AdRequestContext context, int code, JsonParams params) {
        report(eventId, context, code, null, params);
    }

    public static void reportEvent(int eventId, AdRequestContext context, int code, JsonParams params) {
        report(eventId, context, code, null, params);
    }

    public static void reportEventImmediately(int eventId, AdRequestContext context, int code, JsonParams params) {
        report(eventId, context, code, null, params);
        flush();
    }

    public static void reportSimpleEvent(int eventId, AdRequestContext context) {
        report(eventId, context, null, null, null);
        flush();
    }

    private static synchronized void add(int eventId, AdRequestContext context, Integer code, Long value, JsonParams params,
            Long time) {
        JSONObject event = new JSONObject();
        try {
            event.put("id", eventId).put("ts", System.currentTimeMillis());
            if (time != null) {
                event.put("time", time);
            }
            if (code != null) {
                event.put("code", code);
            }
            if (value != null) {
                event.put("value", value);
            }
            if (context != null) {
                event.put("ctx", context.toJson());
            }
            if (params != null) {
                event.put("params", params.getJson());
            }
        } catch (JSONException ignored) {
        }
        pending.put(event);
    }

    /** Posts the batched events on the pool. */
    public static void flush() {
        final JSONArray events;
        synchronized (ReportManager.class) {
            if (pending.length() == 0) {
                return;
            }
            events = pending;
            pending = new JSONArray();
        }
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                send(events);
            }
        });
    }

    /** Posts events to the endpoint; true on HTTP 200. */
    public static boolean send(JSONArray events) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(events.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            return status == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Logger.log("report failed", e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
