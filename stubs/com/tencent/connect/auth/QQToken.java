// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): QQ sign-in service; nobody is signed in unless the app sets a session.
package com.tencent.connect.auth;

/** An app id with its signed-in user's open id and access token. */
public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Stores the token; the lifetime is in seconds and counts from now. A null or bad lifetime gives an expired token. */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = expiresInSeconds == null ? 0 : Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expireTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getExpireTimeInSecond() {
        return expireTime == 0 ? 0 : Math.max(0, (expireTime - System.currentTimeMillis()) / 1000);
    }
}
