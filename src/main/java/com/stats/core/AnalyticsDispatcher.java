package com.stats.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Hands the app's analytics events to the analytics plugins registered with it. */
public final class AnalyticsDispatcher {

    /** An analytics plugin that takes events. */
    public interface Listener {
        void event(Context context, String name, HashMap<String, ?> params);
    }

    private static final AnalyticsDispatcher instance = new AnalyticsDispatcher();
    public final List<Listener> listeners = new ArrayList<>();

    public static AnalyticsDispatcher getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void event(Context context, String name, HashMap<String, ?> params) {
        for (Listener l : new ArrayList<>(listeners)) {
            l.event(context, name, params == null ? new HashMap<String, Object>() : params);
        }
    }
}
