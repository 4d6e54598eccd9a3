/*
 * Reads the reply to a social-account bind request. On success, it records the bound account in
 * the account info's bind map, keyed by the source number.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdkagent.client.model.SNSBindInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsBindParser extends BaseJsonParser {
    public String parseBindInfo(int source,String jsonData) {
        if (jsonData == null) {
            return null;
        }
        // Starts empty, so a reply that cannot be parsed as JSON returns "" instead of a code.
        String code = "";
        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(jsonData);
            code = getStringOrEmpty(jsonResult,"code");
            // Any non-success code is returned as is, and the bind map is left untouched.
            if (!"A00000".equals(code)) {
                return code;
            }
            SNSBindInfo snsBindInfo = new SNSBindInfo();
            JSONObject jsonObjectData = getJsonObject(jsonResult,"data");
            snsBindInfo.setAtoken(getStringOrEmpty(jsonObjectData,"access_token"));
            snsBindInfo.setSnstype(source);
            snsBindInfo.setOuid(getStringOrEmpty(jsonObjectData,"ouid"));
            snsBindInfo.setUname(getStringOrEmpty(jsonObjectData,"ouname"));
            // The map is created on first use. An existing entry for the same source is replaced.
            // SnsUnbindParser removes entries using the same key form, so source 2 gives the key
            // "2".
            if (PassportFacade.getAccountInfo().mBindMap == null) {
                PassportFacade.getAccountInfo().mBindMap = new HashMap<>();
            }
            PassportFacade.getAccountInfo().mBindMap.put(source + "", snsBindInfo);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return code;
    }

    public String parseUnsupported(JSONObject json) {
        return null;
    }

    @Override
    public Object parse(JSONObject json) {
        return parseUnsupported(json);
    }
}
