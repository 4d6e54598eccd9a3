package com.iqiyi.feeds;

import android.content.Context;

/**
 * The app's core identifiers (QyId, IMEI, MAC hash, ...), kept in one preferences file.
 */
public class BaseCoreConfig {
    static final String PREFS_NAME = "base_core_config";

    /** The stored value, or "" when there is none. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
