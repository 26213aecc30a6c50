/*
 * Static forwarders to the AnalyticsManager singleton, so callers can report payments and events
 * without holding the manager themselves. Each method passes its arguments through unchanged.
 */
package com.talmetec;

import java.util.HashMap;

import sdk.core.analytics.AnalyticsManager;

public final class AnalyticsBridge {
    private AnalyticsBridge() {}

    public static native void hWFxWjtYkhwH();

    public static void reportPayment(double amount, double value, int source) {
        AnalyticsManager.getInstance().pay(amount, value, source);
    }

    public static void reportPaymentDetailed(double amount, String item, int count, double value, int source) {
        AnalyticsManager.getInstance().pay(amount, item, count, value, source);
    }

    public static void reportEvent(String eventId, String value) {
        AnalyticsManager.getInstance().event(eventId, value);
    }

    /**
     * The map is handed over as given, and its keys and values are not checked here.
     */
    public static void reportEventWithParams(String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(eventId, params);
    }
}
