package app.sdk.core.base.callback.vivo.account;

/** The game's side of the store account login. */
public interface AccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String username);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
