package com.iqiyi.feeds;

import org.json.JSONObject;

/**
 * The passport's answer to a safety check or a device-code request: the result code and message,
 * the verify token, the risk level and the way the user must verify (authType), and for an
 * authorization the app id, key, scope and redirect address.
 */
public class VerifyInfo {
    private final String code;
    private final String msg;
    private final String token;
    private final int level;
    private final int authType;
    private final String appId;
    private final String appKey;
    private final String scope;
    private final String redirectUrl;

    public VerifyInfo(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        code = response.optString("code");
        msg = response.optString("msg");
        token = data.optString("token");
        level = data.optInt("level");
        authType = data.optInt("auth_type");
        appId = data.optString("appid");
        appKey = data.optString("appkey");
        scope = data.optString("scope");
        redirectUrl = data.optString("redirect_url");
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public int getLevel() {
        return level;
    }

    public int getAuthType() {
        return authType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getScope() {
        return scope;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public String toString() {
        return "VerifyInfo{code=" + code + ", level=" + level + ", authType=" + authType + "}";
    }
}
