package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.report.StatsEvent;

import java.util.Arrays;

/** Counts an ad's events for the media's statistics (logged; the endpoint is hidden). */
public class StatsReporter {
    public static void report(AdItem item, StatsEvent event, Object... values) {
        Log.d("StatsReporter", event + " " + (item == null ? "" : item.getPositionId()) + " " + Arrays.toString(values));
    }
}
