/*
 * Wraps SpKitClient so that every read, write, removal and clear goes to the store named
 * "qytt_api_host", and callers pass only a key. getInstance returns one lazily created instance.
 * The deprecated overload also fills the inherited static sContext, and only the put methods lock
 * on that instance.
 */
package com.iqiyi.spkit;

import android.content.Context;

import com.iqiyi.feeds.SpKitClient;

/**
 * 配置文件操作
 * 本地记录保存等数据将全部由此类维护管理
 */
public class APIHostSPKit extends SpKitClient {


    static APIHostSPKit instance;

    public static APIHostSPKit getInstance() {
        if (instance == null)
            instance = new APIHostSPKit();

        return instance;
    }

    @Deprecated
    public static APIHostSPKit getInstance(Context context) {
        if (instance == null)
            instance = new APIHostSPKit();

        // Only the first context to arrive is kept. sContext is an inherited static field, so the
        // first SpKitClient subclass handed a context sets it for the others too.
        if (sContext == null)
            sContext = context;
        return instance;
    }

    public void clear() {
        // Empties the whole qytt_api_host store, not just the keys set through this class.
        super.clear("qytt_api_host");
    }

    public boolean contains(@APIHostSPKey String key) {
        return super.contains("qytt_api_host", key);
    }

    public boolean getBoolean(@APIHostSPKey String key, boolean defaultValue) {
        return super.getBoolean("qytt_api_host", key, defaultValue);
    }

    public int getInt(@APIHostSPKey String key, int defaultValue) {
        return super.getInt("qytt_api_host", key, defaultValue);
    }

    public long getLong(@APIHostSPKey String key, long defaultValue) {
        return super.getLong("qytt_api_host", key, defaultValue);
    }

    public String getString(@APIHostSPKey String key, String defaultValue) {
        return super.getString("qytt_api_host", key, defaultValue);
    }

    public synchronized void putBoolean(@APIHostSPKey String key, boolean value) {
        super.putBoolean("qytt_api_host", key, value);
    }

    public synchronized void putInt(@APIHostSPKey String key, int value) {
        super.putInt("qytt_api_host", key, value);
    }

    public synchronized void putLong(@APIHostSPKey String key, long value) {
        super.putLong("qytt_api_host", key, value);
    }

    public synchronized void putString(@APIHostSPKey String key, String value) {
        super.putString("qytt_api_host", key, value);
    }

    public void remove(@APIHostSPKey String key) {
        super.remove("qytt_api_host", key);
    }
}
