/*
 * Wraps SpKitClient with the store name "default" fixed into every call, so callers pass only a
 * key; unlike the other two wrappers, its keys carry no annotation. getInstance lazily creates one
 * shared instance, and the deprecated overload also sets the inherited static sContext if it is
 * still empty.
 */
package com.iqiyi.spkit;

import android.content.Context;

import com.iqiyi.feeds.SpKitClient;

/**
 * 配置文件操作
 * 本地记录保存等数据将全部由此类维护管理
 */
public class DefaultSPKit extends SpKitClient {


    static DefaultSPKit instance;

    public static DefaultSPKit getInstance() {
        if (instance == null)
            instance = new DefaultSPKit();

        return instance;
    }

    @Deprecated
    public static DefaultSPKit getInstance(Context context) {
        if (instance == null)
            instance = new DefaultSPKit();

        // Keeps the context exactly as passed, whereas SettingSPKit stores the application
        // context; whichever wrapper sets it first wins.
        if (sContext == null)
            sContext = context;
        return instance;
    }

    public void clear() {
        super.clear("default");
    }

    public boolean contains(String key) {
        return super.contains("default", key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return super.getBoolean("default", key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return super.getInt("default", key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return super.getLong("default", key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return super.getString("default", key, defaultValue);
    }

    /**
     * synchronized locks this instance, so writes through this wrapper run one at a time; reads
     * are not locked.
     */
    public synchronized void putBoolean(String key, boolean value) {
        super.putBoolean("default", key, value);
    }

    public synchronized void putInt(String key, int value) {
        super.putInt("default", key, value);
    }

    public synchronized void putLong(String key, long value) {
        super.putLong("default", key, value);
    }

    public synchronized void putString(String key, String value) {
        super.putString("default", key, value);
    }

    public void remove(String key) {
        super.remove("default", key);
    }
}
