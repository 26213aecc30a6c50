/*
 * Holds the openId, authToken and username from a vivo login, filled through setters and exposed
 * as AccountInfo.
 */
package app.vivo.login;

import app.sdk.core.base.callback.vivo.account.AccountInfo;
import app.text.crypto.codec.impl.StringDecoder2;

/**
 * 底层登录用户信息类
 */
public class UserInfo implements AccountInfo {
    public String openId;

    public String authToken;
    public String username;

    @Override
    public String toString() {
        // Joins decoded labels with each field, each value followed by a single quote and the last
        // by a closing brace; null fields print as null.
        return StringDecoder2.decode(new byte[]{}, 78)
                + authToken + "'"
                + StringDecoder2.decode(new byte[]{}, 73) + openId + "'"
                + StringDecoder2.decode(new byte[]{}, 97) + username + "'}";
    }

    public void setOpenId(String s) {
        this.openId = s;
    }

    public void setUsername(String s) {
        this.username = s;
    }

    public void setAuthToken(String s) {
        this.authToken = s;
    }
}
