package com.vivo.sdkplugin.callback;

public interface ResultCallback {
    void onResult(int resultCode);
}
