/*
 * Null-tolerant wrappers around the org.json opt getters. A null object or an empty key returns
 * the default, or null, instead of throwing.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ipv6JsonUtils {

    public static double getDouble(JSONObject json, String key, final double defaultVal) {
        if (json != null && !TextUtils.isEmpty(key)) {
            return json.optDouble(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    /**
     * optInt also coerces numeric strings and truncates doubles, so "1" and 1.9 both yield 1. A
     * missing or non-numeric value yields defaultVal.
     */
    public static int getInt(JSONObject json, String key, final int defaultVal) {
        if (json != null && !TextUtils.isEmpty(key)) {
            return json.optInt(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    public static long getLong(JSONObject json, String key, final long defaultVal) {
        if (json != null && !TextUtils.isEmpty(key)) {
            return json.optLong(key, defaultVal);
        } else {
            return defaultVal;
        }
    }



    /**
     * Returns null when the key is missing or holds something other than an object.
     */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        if (json != null && !TextUtils.isEmpty(key)) {
            return json.optJSONObject(key);
        } else {
            return null;
        }
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        if (json != null && !TextUtils.isEmpty(key)) {
            return json.optJSONArray(key);
        } else {
            return null;
        }
    }
}
