// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): the query of a Weibo open-API request, tied to the app key.
package com.iqiyi.feeds;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String appKey;
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }
}
