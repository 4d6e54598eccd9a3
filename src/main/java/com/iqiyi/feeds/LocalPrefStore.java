/*
 * Wraps one private SharedPreferences file for the whole process, created on the first getInstance
 * call and reused after. A missing string reads as null and a missing long as 0. Every write goes
 * through apply, so memory changes at once and the disk write follows asynchronously. get, load
 * and save are other names for getInstance, getString and putString.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app's own small settings, kept in one SharedPreferences file.
 */
public class LocalPrefStore {
    static final String PREFS_NAME = "local_pref_store";
    private static volatile LocalPrefStore instance;
    private final SharedPreferences prefs;

    private LocalPrefStore(Context context) {
        // The application context is kept rather than the caller's, so the singleton holds no
        // activity; the context passed to any later call is ignored.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static LocalPrefStore getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the check under the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (LocalPrefStore.class) {
                if (instance == null) {
                    instance = new LocalPrefStore(context);
                }
            }
        }
        return instance;
    }

    public static LocalPrefStore get(Context context) {
        return getInstance(context);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String load(String key) {
        return getString(key);
    }

    public void save(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
