package com.iqiyi.feeds;

import org.json.JSONObject;

public class XiaomiOpenIdParser extends BaseJsonParser {
    
    private static final int AGENT_TYPE = 21;
    
    /**
     * Build URL for getting XiaoMi open ID
     * @param clientId The client ID
     * @param token The token
     * @return URL string
     */
    public String buildOpenIdUrl(String clientId, String token) {
        // clientId and token are concatenated as given, so callers must pass values already valid
        // in a query string.
        return "https://open.account.xiaomi.com/user/openidV2" +
                "?agenttype=" + AGENT_TYPE +
                "&clientId=" + clientId +
                "&token=" + token;
    }
    
    /**
     * Parse XiaoMi open ID response
     * @param json JSONObject to parse
     * @return OpenID string or null if failed
     */
    public String parseOpenId(JSONObject json) {
        // A missing code reads as -1, so a missing code and a nonzero code both give null.
        long code = getLongOrDefault(json, "code", -1);
        if (code != 0) {
            return null;
        }
        
        JSONObject data = getJsonObject(json, "data");
        if (data != null) {
            return getStringOrDefault(data, "openId", null);
        }
        return null;
    }
    
    @Override
    public Object parse(JSONObject json) {
        return parseOpenId(json);
    }
}
