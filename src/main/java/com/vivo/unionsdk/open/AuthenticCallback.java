package com.vivo.unionsdk.open;

public interface AuthenticCallback {
    void verifyFailed(int code);

    void verifyOk();
}
