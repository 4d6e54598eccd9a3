/*
 * Every method gets its file from prefs, which asks SharedPrefsHelper.getPrefs for the file named
 * spName; the overloads without spName pass null. Writes use apply(), so the in-memory value
 * changes at once and the disk write happens later. Getters return defValue only when the key is
 * missing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in a preferences file; without a file name the default file is
 * used (SharedPrefsHelper.getPrefs).
 */
public class PreferenceUtils {
    private static SharedPreferences prefs(Context context, String spName) {
        return SharedPrefsHelper.getPrefs(context, spName);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, key, defValue, null);
    }

    public static String getString(Context context, String key, String defValue, String spName) {
        return prefs(context, spName).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, key, value, null);
    }

    public static void putString(Context context, String key, String value, String spName) {
        prefs(context, spName).edit().putString(key, value).apply();
    }

    /**
     * Same as putString without a file name.
     */
    public static void saveString(Context context, String key, String value) {
        putString(context, key, value, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue, String spName) {
        return prefs(context, spName).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value, null);
    }

    public static void putBoolean(Context context, String key, boolean value, String spName) {
        prefs(context, spName).edit().putBoolean(key, value).apply();
    }

    /**
     * A key stored with another type makes the SharedPreferences getter throw ClassCastException
     * instead of returning defValue.
     */
    public static int getInt(Context context, String key, int defValue, String spName) {
        return prefs(context, spName).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value, String spName) {
        prefs(context, spName).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, key, defValue, null);
    }

    public static long getLong(Context context, String key, long defValue, String spName) {
        return prefs(context, spName).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, key, value, null);
    }

    public static void putLong(Context context, String key, long value, String spName) {
        prefs(context, spName).edit().putLong(key, value).apply();
    }

    /**
     * get and put share keys across the int and String overloads. Reading with the other type, for
     * example get(context, "k", 0) after put(context, "k", "x"), throws ClassCastException.
     */
    public static int get(Context context, String key, int defValue) {
        return getInt(context, key, defValue, null);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue, null);
    }

    public static void put(Context context, String key, int value) {
        putInt(context, key, value, null);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value, null);
    }
}
