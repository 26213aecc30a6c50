package com.vivo.unionsdk.plugin;

import android.content.Context;

/** A connection to the store's service app; tells its listener the state (0 = connected). */
public abstract class PayHandler {
    protected Context appContext;
    protected String packageName;
    protected int mode;
    protected Listener listener;
    protected int state;

    public interface Listener {
        void onStateChanged(int state);
    }

    public PayHandler(Context context, String packageName, int mode, Listener listener) {
        this.appContext = context.getApplicationContext();
        this.packageName = packageName;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void start();

    public void stop() {
    }
}
