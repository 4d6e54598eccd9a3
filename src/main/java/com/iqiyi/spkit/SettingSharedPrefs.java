/*
 * Reads and writes the platform SharedPreferences file "setting_config" directly, with getters
 * that fall back to 0 or "" when no default is given. Writes use apply, so memory updates at once
 * and the disk write happens in the background. The constructor is package-private, so instances
 * come from SPKit.
 */
package com.iqiyi.spkit;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingSharedPrefs {
    SharedPreferences sharedPreferences;

    SettingSharedPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can open the file.
        sharedPreferences = context.getSharedPreferences("setting_config", 0);
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public boolean getBoolean(@SettingSharedPrefsKey String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns 0 both for a missing key and for a stored 0, so the two cannot be told apart here. A
     * key stored with another type throws ClassCastException.
     */
    public int getInt(@SettingSharedPrefsKey String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(@SettingSharedPrefsKey String key) {
        return sharedPreferences.getLong(key, 0);
    }
    public long getLong(@SettingSharedPrefsKey String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getString(@SettingSharedPrefsKey String key) {
        return sharedPreferences.getString(key, "");
    }

    public String getString(@SettingSharedPrefsKey String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putBoolean(@SettingSharedPrefsKey String key, boolean value) {
        // apply does not report a failed disk write, but readers of this file see the new value at
        // once.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(@SettingSharedPrefsKey String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(@SettingSharedPrefsKey String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void putString(@SettingSharedPrefsKey String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void remove(@SettingSharedPrefsKey String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
