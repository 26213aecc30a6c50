package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

/** The script interface an ad page calls; it forwards each call to the listener. */
public class LightComponentsJsBridge {
    private final LightComponentsListener listener;

    public LightComponentsJsBridge(Context context, LightComponentsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void postEvent(String name, String data) {
        listener.onEvent(name, data);
    }
}
