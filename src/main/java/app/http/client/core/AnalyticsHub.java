package app.http.client.core;

import android.net.Uri;

import app.http.client.core.wrapper.HttpClientManager;

/** Tells the report server that the app started with its id. */
public final class AnalyticsHub {
    /** The report server's start url (a setting, empty: no server). */
    public static String url = "";
    private static final AnalyticsHub instance = new AnalyticsHub();

    public static AnalyticsHub getInstance() {
        return instance;
    }

    public void track(String id) {
        if (id == null) {
            return;
        }
        HttpClientManager.getInstance().enqueueGet(url + "?id=" + Uri.encode(id), null, null, null);
    }
}
