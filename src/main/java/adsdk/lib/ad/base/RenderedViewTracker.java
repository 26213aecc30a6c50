package adsdk.lib.ad.base;

import android.view.View;

import java.util.HashMap;

/** The rendered native ad views no listener took, by their title. */
public class RenderedViewTracker {
    private static final RenderedViewTracker INSTANCE = new RenderedViewTracker();
    private final HashMap<String, View> views = new HashMap<>();

    public static RenderedViewTracker getInstance() {
        return INSTANCE;
    }

    public void track(View view, String title) {
        views.put(title, view);
    }
}
