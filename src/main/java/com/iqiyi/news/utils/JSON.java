package com.iqiyi.news.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * fastjson's JSON, with a lenient boolean lookup for bridge params.
 */
public abstract class JSON extends com.alibaba.fastjson.JSON {

    /** The key's value as a boolean ("true"/"1" strings and non-zero numbers count); else def. */
    public static boolean optBoolean(JSONObject json, String key, boolean def) {
        if (json == null || !json.containsKey(key)) {
            return def;
        }
        Object value = json.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return def;
    }
}
