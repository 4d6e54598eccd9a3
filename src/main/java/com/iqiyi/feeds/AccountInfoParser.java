/*
 * Turns an account-info JSON response into a ResponseData. parse delegates to parseAccountInfo,
 * which sets success only when the top-level code is A00000 and then copies the message, fields of
 * the data object and each entry of data.list into DataItem records. Exceptions thrown while
 * reading are caught and the object built so far is returned, so callers always get a non-null
 * ResponseData and must check its success flag.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoParser extends BaseJsonParser {
    @Override
    public Object parse(JSONObject jsonObject) {
        return parseAccountInfo(jsonObject);
    }

    public ResponseData parseAccountInfo(JSONObject jsonObject) {
        ResponseData responseData = new ResponseData();
        // Starting at false means a response whose code is not A00000 comes back marked failed,
        // with every other field left unset.
        responseData.success = false;
        try {
            String code = getStringOrEmpty(jsonObject,"code");
            if ("A00000".equals(code)) {
                responseData.success = true;
                responseData.message = getStringOrEmpty(jsonObject, "msg");
                JSONObject data = getJsonObject(jsonObject, "data");
                responseData.url = getStringOrEmpty(data,"area_code");
                responseData.token = getStringOrEmpty(data,"phone");
                JSONArray list = getJsonArray(data, "list");
                // items stays null when data has no list; an empty list gives an empty ArrayList.
                if (list != null) {
                    responseData.items = new ArrayList<ResponseData.DataItem>();
                    for (int i = 0; i < list.length(); i++) {
                        ResponseData.DataItem item = new ResponseData.DataItem();
                        JSONObject obj = getJsonObjectAt(list,i);
                        item.id = getStringOrEmpty(obj,"name");
                        item.name = getStringOrEmpty(obj,"token");
                        item.value = getStringOrEmpty(obj,"vipType");
                        // Every item gets the same type, the phone value already read into
                        // responseData.token, so this must run after token is set.
                        item.type = responseData.token;
                        responseData.items.add(item);
                    }
                }
            }
        } catch (Exception e) {
        }
        return responseData;
    }
}
