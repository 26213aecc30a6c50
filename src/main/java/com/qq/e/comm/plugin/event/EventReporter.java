package com.qq.e.comm.plugin.event;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.request.RequestListener;
import com.qq.e.comm.plugin.util.ThreadPools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Sends one custom event at once and tells the listener how it went. */
public class EventReporter {
    public static void report(final int eventId, JSONObject custom, final RequestListener listener, String traceId) {
        final JSONArray events = new JSONArray();
        try {
            events.put(new JSONObject().put("id", eventId).put("ts", System.currentTimeMillis())
                    .put("trace", traceId).put("params", custom));
        } catch (JSONException ignored) {
        }
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = ReportManager.send(events);
                if (listener != null) {
                    listener.onResult(ok);
                }
            }
        });
    }
}
