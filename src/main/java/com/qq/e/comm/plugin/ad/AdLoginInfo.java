package com.qq.e.comm.plugin.ad;

/** The login info an ad was loaded with. */
public class AdLoginInfo {
    private final String loginAppId;
    private final String loginType;
    private final String loginOpenId;
    private final String extraInfo;

    public AdLoginInfo(String loginAppId, String loginType, String loginOpenId, String extraInfo) {
        this.loginAppId = loginAppId;
        this.loginType = loginType;
        this.loginOpenId = loginOpenId;
        this.extraInfo = extraInfo;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginOpenId() {
        return loginOpenId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
