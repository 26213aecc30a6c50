package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String command, String stateCode, String result);
}
