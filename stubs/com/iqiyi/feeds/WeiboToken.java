// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): the OAuth token of a Weibo login.
package com.iqiyi.feeds;

public class WeiboToken {
    private String uid = "";
    private String accessToken = "";
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
