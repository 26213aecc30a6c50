package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** An error event of the anti-fraud module, with the device and app it happened on. */
public class ErrorReport {
    private final String reportId = UUID.randomUUID().toString();
    private final JSONObject fields = new JSONObject();

    private void put(String key, String value) {
        try {
            fields.put(key, value);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }

    public String getReportId() {
        return reportId;
    }

    public void setEventType(String v) {
        put("eventType", v);
    }

    public void setEventSubType(String v) {
        put("eventSubType", v);
    }

    public void setEventLabel(String v) {
        put("eventLabel", v);
    }

    public void setOsVersion(String v) {
        put("osVersion", v);
    }

    public void setDeviceModel(String v) {
        put("deviceModel", v);
    }

    public void setAppId(String v) {
        put("appId", v);
    }

    public void setAppVersion(String v) {
        put("appVersion", v);
    }

    public void setDeviceId(String v) {
        put("deviceId", v);
    }

    public void setVendorId(String v) {
        put("vendorId", v);
    }

    public void setAdId(String v) {
        put("adId", v);
    }

    public void setStackTrace(String v) {
        put("stackTrace", v);
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(fields.toString()).put("reportId", reportId);
    }
}
