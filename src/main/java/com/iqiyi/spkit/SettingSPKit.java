/*
 * Wraps SpKitClient with the store name "setting_config" fixed into every call, so callers pass
 * only a key; this is the same name SettingSharedPrefs opens directly. getInstance lazily creates
 * one shared instance. The deprecated overload also sets the inherited static sContext once, and
 * only the put methods lock the instance.
 */
package com.iqiyi.spkit;

import android.content.Context;

import com.iqiyi.feeds.SpKitClient;

/**
 * 配置文件操作
 * 本地记录保存等数据将全部由此类维护管理
 */
public class SettingSPKit extends SpKitClient {


    static SettingSPKit instance;

    public static SettingSPKit getInstance() {
        if (instance == null)
            instance = new SettingSPKit();

        return instance;
    }

    @Deprecated
    public static SettingSPKit getInstance(Context context) {
        if (instance == null)
            instance = new SettingSPKit();

        if (sContext == null)
            sContext = context.getApplicationContext();
        return instance;
    }

    public void clear() {
        super.clear("setting_config");
    }

    public boolean contains(@SettingSharedPrefsKey String key) {
        return super.contains("setting_config", key);
    }

    public boolean getBoolean(@SettingSharedPrefsKey String key, boolean defaultValue) {
        return super.getBoolean("setting_config", key, defaultValue);
    }

    public int getInt(@SettingSharedPrefsKey String key, int defaultValue) {
        return super.getInt("setting_config", key, defaultValue);
    }

    public long getLong(@SettingSharedPrefsKey String key, long defaultValue) {
        return super.getLong("setting_config", key, defaultValue);
    }

    public String getString(@SettingSharedPrefsKey String key, String defaultValue) {
        return super.getString("setting_config", key, defaultValue);
    }

    /**
     * Locks only this instance; writes made through SettingSharedPrefs are not covered by this
     * lock.
     */
    public synchronized void putBoolean(@SettingSharedPrefsKey String key, boolean value) {
        super.putBoolean("setting_config", key, value);
    }

    public synchronized void putInt(@SettingSharedPrefsKey String key, int value) {
        super.putInt("setting_config", key, value);
    }

    public synchronized void putLong(@SettingSharedPrefsKey String key, long value) {
        super.putLong("setting_config", key, value);
    }

    public synchronized void putString(@SettingSharedPrefsKey String key, String value) {
        super.putString("setting_config", key, value);
    }

    public void remove(@SettingSharedPrefsKey String key) {
        super.remove("setting_config", key);
    }
}
