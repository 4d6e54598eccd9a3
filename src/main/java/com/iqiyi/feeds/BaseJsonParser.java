package com.iqiyi.feeds;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin wrappers over JsonUtils3. getInt defaults to 0, and getStringOrEmpty defaults to "".
 */
public abstract class BaseJsonParser<T> implements JsonParser<T> {

    protected int getInt(JSONObject json, String key) {
        return JsonUtils3.getInt(json, key, 0);
    }

    protected int getIntOrDefault(JSONObject json, String key, int def) {
        return JsonUtils3.getInt(json, key, def);
    }

    protected String getStringOrDefault(JSONObject json, String key, String def) {
        return JsonUtils3.getString(json, key, def);
    }

    protected long getLongOrDefault(JSONObject json, String key, long def) {
        return JsonUtils3.getLong(json, key, def);
    }

    protected JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        return JsonUtils3.getJSONObjectAt(jsonArray, index);
    }

    protected boolean getBooleanOrDefault(JSONObject json, String key, boolean def) {
        return JsonUtils3.getBoolean(json, key, def);
    }

    protected String getStringOrEmpty(JSONObject json, String key) {
        return JsonUtils3.getString(json, key, "");
    }

    protected JSONObject getJsonObject(JSONObject json, String key) {
        return JsonUtils3.getJSONObject(json, key);
    }

    protected JSONArray getJsonArray(JSONObject json, String key) {
        return JsonUtils3.getJSONArray(json, key);
    }
}
