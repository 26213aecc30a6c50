package com.vivo.unionsdk.pay;

/** The paying account: open id, name and token. */
public class AccountInfo {
    private final String openId;
    private final String username;
    private final String userToken;

    public AccountInfo(String openId, String username, String userToken) {
        this.openId = openId;
        this.username = username;
        this.userToken = userToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserToken() {
        return userToken;
    }
}
