/*
 * Gives JsonParser implementations a set of protected readers. Each forwards one lookup to
 * PassportJsonUtils together with the fallback value for that reader.
 */
package com.iqiyi.feeds;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin wrappers over PassportJsonUtils. getInt defaults to 0, and getStringOrEmpty defaults to "".
 */
public abstract class BaseJsonParser<T> implements JsonParser<T> {

    protected int getInt(JSONObject json, String key) {
        return PassportJsonUtils.getInt(json, key, 0);
    }

    /**
     * Passes the caller's def instead of the fixed 0 that getInt uses.
     */
    protected int getIntOrDefault(JSONObject json, String key, int def) {
        return PassportJsonUtils.getInt(json, key, def);
    }

    protected String getStringOrDefault(JSONObject json, String key, String def) {
        return PassportJsonUtils.getString(json, key, def);
    }

    protected long getLongOrDefault(JSONObject json, String key, long def) {
        return PassportJsonUtils.getLong(json, key, def);
    }

    /**
     * index is passed through unchanged; PassportJsonUtils decides what an out-of-range index
     * yields.
     */
    protected JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        return PassportJsonUtils.getJSONObjectAt(jsonArray, index);
    }

    protected boolean getBooleanOrDefault(JSONObject json, String key, boolean def) {
        return PassportJsonUtils.getBoolean(json, key, def);
    }

    protected String getStringOrEmpty(JSONObject json, String key) {
        return PassportJsonUtils.getString(json, key, "");
    }

    /**
     * Unlike the scalar readers, the object and array readers pass no fallback.
     */
    protected JSONObject getJsonObject(JSONObject json, String key) {
        return PassportJsonUtils.getJSONObject(json, key);
    }

    protected JSONArray getJsonArray(JSONObject json, String key) {
        return PassportJsonUtils.getJSONArray(json, key);
    }
}
