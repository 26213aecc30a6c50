package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.data.EventReport;
import com.vivo.mobilead.model.ApiConfig;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reports an app ad's download and install steps to the SDK's report server, one JSON event each. */
public class AdReportUtils {

    public static void reportDownloadStart(AdItem item, int operateType, int from, String requestId) {
        report(item, "download_start", requestId, "operate", operateType, "from", from);
    }

    public static void reportDownloadResume(AdItem item, int operateType, String requestId) {
        report(item, "download_resume", requestId, "operate", operateType);
    }

    public static void reportDownloadResult(AdItem item, int success, int status, String requestId) {
        report(item, "download_result", requestId, "success", success, "status", status);
    }

    public static void reportStatusUpdate(AdItem item, String requestId) {
        report(item, "download_status", requestId);
    }

    public static void reportInstallStart(AdItem item) {
        report(item, "install_start", null);
    }

    public static void reportInstallState(AdItem item, int installed) {
        report(item, "install_result", null, "installed", installed);
    }

    private static void report(AdItem item, String type, String requestId, Object... data) {
        final EventReport event = new EventReport();
        event.setEventType(type);
        event.setEventId(requestId != null ? requestId : item != null ? item.getRequestId() : "");
        event.setEventSource(item != null ? item.getPositionId() : "");
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i + 1 < data.length; i += 2) {
                json.put(String.valueOf(data[i]), data[i + 1]);
            }
            event.setEventData(json.toString());
        } catch (Exception e) {
            LogUtil.e(AdReportUtils.class.getSimpleName(), String.valueOf(e));
        }
        ThreadPool.execute(() -> post(event));
    }

    private static void post(EventReport event) {
        JSONObject json = event.toJson();
        HttpURLConnection conn = null;
        try {
            byte[] body = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(ApiConfig.AD_REPORT_URL).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            LogUtil.d(AdReportUtils.class.getSimpleName(), "report " + conn.getResponseCode());
        } catch (Exception e) {
            LogUtil.e(AdReportUtils.class.getSimpleName(), "report failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
