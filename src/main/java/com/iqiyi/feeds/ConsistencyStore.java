package com.iqiyi.feeds;

import android.content.Context;

/**
 * Values that every process of the app reads alike (ConsistencyDataUtils reads them), kept in one
 * preferences file. instance is the store the app set up; a fallback store says so.
 */
public class ConsistencyStore {
    public static volatile ConsistencyStore instance;

    private final Context context;

    public ConsistencyStore(Context context) {
        this.context = context;
    }

    public boolean isFallback() {
        return false;
    }

    public String get(String key, String defValue) {
        return context.getSharedPreferences("consistency_data", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
