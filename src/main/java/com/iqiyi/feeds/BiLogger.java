package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the values the statistics (BI) send along, in a named preferences file or the default one.
 */
public class BiLogger {

    public static void put(Context context, String key, String value, String spName, boolean commit) {
        SharedPreferences.Editor editor = SharedPrefsHelper.getPrefs(context, spName).edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        return SharedPrefsHelper.getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPrefsHelper.putInt(context, key, value);
    }
}
