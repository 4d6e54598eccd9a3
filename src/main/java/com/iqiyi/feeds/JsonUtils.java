package com.iqiyi.feeds;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON.
     */
    public static JSONObject parseJson(String jsonString) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonString);
        } catch (JSONException e) {
        }
        return obj;
    }

    /** The key's text, "" when the object or key is missing. */
    public static String optString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    /** The key's array, null when the object or key is missing. */
    public static JSONArray optJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
