package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdItem;

import java.util.Arrays;

/** The ad's event reports (show, click, video, close...). The report endpoint is hidden, so each report is logged. */
public class EventLogger {
    private static void log(String event, AdItem item, Object... values) {
        Log.d("EventLogger", event + " " + (item == null ? "" : item.getPositionId()) + " " + Arrays.toString(values));
    }

    public static void reportVideoStart(AdItem item, Object... values) { log("videoStart", item, values); }
    public static void reportVideoError(AdItem item, Object... values) { log("videoError", item, values); }
    public static void reportVideoLoaded(AdItem item, Object... values) { log("videoLoaded", item, values); }
    public static void reportVideoComplete(AdItem item, Object... values) { log("videoComplete", item, values); }
    public static void reportShow(AdItem item, Object... values) { log("show", item, values); }
    public static void reportClick(AdItem item, Object... values) { log("click", item, values); }
    public static void reportClose(AdItem item, Object... values) { log("close", item, values); }
    public static void reportFeedbackClick(AdItem item, Object... values) { log("feedback", item, values); }
    public static void reportSkip(AdItem item, Object... values) { log("skip", item, values); }
    public static void reportSensorData(AdItem item, Object... values) { log("sensor", item, values); }
    public static void reportPageEvent(AdItem item, Object... values) { log("page", item, values); }
}
