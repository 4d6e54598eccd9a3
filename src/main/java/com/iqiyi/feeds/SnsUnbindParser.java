/*
 * Builds the signed unbind request for one social source. When the server confirms the unbind, it
 * removes that source from the account info's bind map.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public class SnsUnbindParser extends BaseJsonParser {
    
    /**
     * Set once in the constructor; used both as the URL's source parameter and as the bind map
     * key.
     */
    private int source;

    public SnsUnbindParser(int _source) {
        this.source = _source;
    }

    public String buildUnbindUrl() {
        StringBuffer paramsBuffer = new StringBuffer("https://passport.example/apis/sns/unbind.php?");
        paramsBuffer.append("isapp").append("=").append("1").append("&");
        paramsBuffer.append("authcookie").append("=").append(UserStateUtils.getCookieQencry()).append("&");
        paramsBuffer.append("source").append("=").append(source).append("&");
        paramsBuffer.append("udid").append("=").append(PassportFacade.getClient().getUdid()).append("&");
        // The same udid value is sent as both udid and openudid.
        paramsBuffer.append("openudid").append("=").append(PassportFacade.getClient().getUdid()).append("&");
        paramsBuffer.append("uniqid").append("=").append(PassportFacade.getClient().getUniqid());

        return RequestSigner.signUrl(paramsBuffer.toString());
    }
    
    public String parseUnbindResult(JSONObject json) {
        String code = getStringOrEmpty(json,"code");
        if (code.equals("A00000")) {
            // The key is the source written as a string, matching how SnsBindParser stores
            // entries; for example, source 2 removes "2".
            PassportFacade.getAccountInfo().mBindMap.remove("" + source);
        }
        return code;
    }
    
    @Override
    public Object parse(JSONObject json) {
        return parseUnbindResult(json);
    }
}
