package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** Context of the view-template engine: the Android context, the string table, views and events. */
public class VafContext {
    private final Context context;
    private final StringLoader stringLoader = new StringLoader();
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager(context);
    }

    public Context forViewConstruction() { return context; }
    public StringLoader getStringLoader() { return stringLoader; }
    public ViewManager getViewManager() { return viewManager; }
    public EventManager getEventManager() { return eventManager; }
}
