/*
 * Keeps a single private SharedPreferences file behind one lazily created instance for the whole
 * process. Callers read and write booleans, ints and strings by key, and get their default back
 * for any key that is absent.
 */
package com.iqiyi.news;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The news pages' small key-value store (one SharedPreferences file): first-start flags and the
 * dates of one-off hints.
 */
public class LocalStorage {
    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile LocalStorage instance;
    private final SharedPreferences prefs;

    private LocalStorage(Context context) {
        // The application context is used, so the instance kept for the process's life holds no
        // activity. Only the context passed on the very first call is ever used.
        prefs = context.getApplicationContext().getSharedPreferences("news_local_storage", Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalStorage.class) {
                if (instance == null) {
                    instance = new LocalStorage(context);
                }
            }
        }
        return instance;
    }

    public static LocalStorage get(Context context) {
        return getInstance(context);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a getBoolean
        // right after this call already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
