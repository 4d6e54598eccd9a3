/*
 * Thin static wrappers over the SharedPreferences file named PushSharePreference. Getters return
 * the given default when a key is missing. Each putter writes one key through its own editor.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PushPrefs {
    public static int getInt3(Context context, String key, int value) {
        return getPrefs(context).getInt(key, value);
    }

    public static long getLong3(Context context, String key, long value) {
        return getPrefs(context).getLong(key, value);
    }

    /**
     * Every getter and putter goes through this fixed name, so all of them share one private
     * preferences file.
     */
    public static SharedPreferences getPrefs(Context context) {
        String name = "PushSharePreference";
        SharedPreferences prefs = getPrefsByName(context, name);
        return prefs;
    }

    public static SharedPreferences getPrefsByName(Context context, String name) {
        SharedPreferences prefs;
        // An empty name falls back to the app's default preferences. getPrefs always passes a
        // non-empty name, so it never takes this branch.
        if (TextUtils.isEmpty(name)) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static String getString3(Context context, String key, String value) {
        return getPrefs(context).getString(key, value);
    }

    public static boolean getBoolean3(Context context, String key, boolean value) {
        return getPrefs(context).getBoolean(key, value);
    }

    public static void putInt2(Context context, String key, int value) {
        // commit writes synchronously on the calling thread and its result is ignored, so each put
        // blocks until the write ends.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putLong2(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static void putString2(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

}
