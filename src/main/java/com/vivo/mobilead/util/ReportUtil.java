package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdItem;

/** Reports of an ad's pop-ups and pages (logged; the endpoint is hidden). */
public class ReportUtil {
    public static void reportFeedbackClick(AdItem item, String positionId) {
        Log.d("ReportUtil", "feedback " + positionId);
    }

    public static void report(AdItem item, String rit, int type) {
        Log.d("ReportUtil", "page " + rit + " " + type);
    }
}
