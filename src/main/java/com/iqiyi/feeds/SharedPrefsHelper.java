/*
 * Static wrappers over the app's default SharedPreferences. Every write calls commit, so it is
 * written to disk before the method returns, and reads fall back to the default passed in.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharedPrefsHelper {
    public static int getInt(Context context, String str, int i) {
        return getDefaultPrefs(context).getInt(str, i);
    }

    public static long getLong(Context context, String str, long j) {
        return getDefaultPrefs(context).getLong(str, j);
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        return getPrefs(context, (String) null);
    }

    public static String getString(Context context, String str, String str2) {
        return getDefaultPrefs(context).getString(str, str2);
    }

    public static void removeKey(Context context, String str) {
        getDefaultPrefs(context).edit().remove(str).commit();
    }

    /**
     * An empty or null name selects the default preferences file, and any other name opens that
     * private file with mode 0, so getPrefs(ctx, "") and getDefaultPrefs(ctx) give the same store.
     */
    public static SharedPreferences getPrefs(Context context, String str) {
        return TextUtils.isEmpty(str) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(str, 0);
    }

    public static void putInt(Context context, String str, int i) {
        getDefaultPrefs(context).edit().putInt(str, i).commit();
    }

    public static void putLong(Context context, String str, long j) {
        getDefaultPrefs(context).edit().putLong(str, j).commit();
    }

    public static void putString(Context context, String str, String str2) {
        getDefaultPrefs(context).edit().putString(str, str2).commit();
    }
}
