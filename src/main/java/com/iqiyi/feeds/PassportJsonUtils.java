/*
 * Null-tolerant readers over org.json's opt getters. When the source object is null or the key is
 * empty, each returns the given default (null for the object and array lookups); otherwise it
 * defers to the matching opt call. The two-argument forms default to 0 for ints and "" for
 * strings.
 */
package com.iqiyi.feeds;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassportJsonUtils {

    public static int getInt(JSONObject object, String key) {
        return getInt(object, key, 0);
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        if (object != null && !PassportSdkUtils.isEmpty(key)) {
            return object.optInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static long getLong(JSONObject object, String key, long defaultValue) {
        if (object != null && !PassportSdkUtils.isEmpty(key)) {
            return object.optLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        if (object != null && !PassportSdkUtils.isEmpty(key)) {
            String result = object.optString(key, defaultValue);
            // A present but empty string is also replaced by defaultValue; for example,
            // {"name":""} read with default "guest" gives "guest".
            return PassportSdkUtils.isEmpty(result) ? defaultValue : result;
        }
        return defaultValue;
    }


    /**
     * 获取 JSONArray 中对应位置上的 JSONObject
     */
    public static JSONObject getJSONObjectAt(JSONArray array, int index) {
        // The bounds check returns null for a negative or too-large index. An in-range element
        // that is not an object also gives null from optJSONObject.
        if (array != null && index >= 0 && index < array.length()) {
            return array.optJSONObject(index);
        } else {
            return null;
        }
    }


    public static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
        if (object != null && !PassportSdkUtils.isEmpty(key)) {
            return object.optBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getString(JSONObject object, String key) {
        return getString(object, key, "");
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        if (object != null && !PassportSdkUtils.isEmpty(key)) {
            return object.optJSONObject(key);
        }
        return null;
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        if (object != null && !PassportSdkUtils.isEmpty(key)) {
            return object.optJSONArray(key);
        }
        return null;
    }


}
