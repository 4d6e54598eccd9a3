/*
 * Builds the signed URL for the get_pa_by_authcookie action, carrying the current session's auth
 * cookie, and returns the reply's "data" object as the parse result.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public class PassAuthInfoRequest extends BaseJsonParser {
    public String getUrl() {
        StringBuffer buffer = new StringBuffer("https://auth.videosite.example/apis/user/get_pa_by_authcookie.action?");
        buffer.append("authcookie").append("=").append(UserStateUtils.getCookieQencry()).append("&");
        return RequestSigner.buildSignedUrl(buffer.toString());
    }

    public JSONObject parseData(JSONObject json) {
        return getJsonObject(json, "data");
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseData(jsonObject);
    }
}
