package app.http.client.core;

import android.net.Uri;

import app.http.client.core.wrapper.HttpClientManager;

/** Tells the report server that the app started with its id. */
public final class AnalyticsHub {
    /** The report server's start url (a plain setting; tests and the start command point it at the local server). */
    public static String url = "http://127.0.0.1:18080/hub/track";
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
