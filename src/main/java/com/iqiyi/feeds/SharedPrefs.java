package com.iqiyi.feeds;

import android.content.Context;

/** Values kept in the app's default preferences, or in a named file where one is given. */
public class SharedPrefs {
    private final Context context;

    private SharedPrefs(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context);
    }

    public void putString(String key, String value) {
        PreferenceUtils.putString(context, key, value);
    }

    public String getString(String key, String defValue) {
        return PreferenceUtils.getString(context, key, defValue);
    }

    public String getString(String key, String defValue, String spName) {
        return PreferenceUtils.getString(context, key, defValue, spName);
    }
}
