package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean adult, int authType);

    void onGetRealNameInfoFailed();
}
