/*
 * Converts one JSON object into a value of type T.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public interface JsonParser<T> {
    T parse(JSONObject json);
}
