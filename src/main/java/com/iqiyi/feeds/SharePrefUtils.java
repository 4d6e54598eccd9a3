/*
 * Thin wrappers over Android SharedPreferences. Every get and set goes to the file named
 * ImPushSharePreference through getPrefs(Context). Each setter opens a new editor and calls
 * commit(), which writes to disk before returning; its success flag is ignored.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharePrefUtils {
    /**
     * Like the other getters here, returns the given default when the key is absent.
     */
    public static long getLong2(Context context, String str, long j) {
        return getPrefs(context).getLong(str, j);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPrefs(context, "ImPushSharePreference");
    }

    public static SharedPreferences getPrefs(Context context, String str) {
        // An empty name falls back to the app's default preferences. Any other name opens that
        // preferences file with mode value 4.
        return TextUtils.isEmpty(str) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(str, 4);
    }

    public static String getString2(Context context, String str, String str2) {
        return getPrefs(context).getString(str, str2);
    }

    public static void setInt(Context context, String str, int i) {
        getPrefs(context).edit().putInt(str, i).commit();
    }

    public static boolean getBoolean2(Context context, String str, boolean z) {
        return getPrefs(context).getBoolean(str, z);
    }

    public static int getInt2(Context context, String str, int i) {
        return getPrefs(context).getInt(str, i);
    }

    public static void setLong(Context context, String str, long j) {
        getPrefs(context).edit().putLong(str, j).commit();
    }

    public static void setString(Context context, String str, String str2) {
        getPrefs(context).edit().putString(str, str2).commit();
    }

    public static void setBoolean(Context context, String str, boolean z) {
        getPrefs(context).edit().putBoolean(str, z).commit();
    }
}
