package com.vivo.mobilead.unified.base.callback;

/** Calls from an ad page's script ("light components") to the SDK. */
public interface LightComponentsListener {
    void onEvent(String name, String data);
}
