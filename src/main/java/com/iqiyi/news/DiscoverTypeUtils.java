package com.iqiyi.news;

import com.alibaba.fastjson.JSONObject;

/**
 * The type of an item of the discover list (huati01, mcollection01, ...): its "type" field.
 */
public class DiscoverTypeUtils {
    public static String getType(JSONObject obj) {
        return obj == null ? null : obj.getString("type");
    }
}
