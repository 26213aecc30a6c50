package com.tracker;

import java.util.HashMap;

import ad.sdk.bridge.AdTracker;
import com.stats.core.AnalyticsDispatcher;

/** Game events tracked through the app's analytics. */
public final class EventTracker {

    public static void trackEvent(String key, HashMap params) {
        AnalyticsDispatcher.getInstance().event(AdTracker.getInstance().getContext(), key, params);
    }
}
