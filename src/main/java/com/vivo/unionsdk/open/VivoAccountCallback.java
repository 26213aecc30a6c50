package com.vivo.unionsdk.open;

/** The game's account callback: login (name, open id, token), logout and a cancelled login. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String name, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
