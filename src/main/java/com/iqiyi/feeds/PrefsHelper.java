/*
 * Keeps int counters and switches in one private preferences file, "prefs_helper", behind a single
 * process-wide instance that is created lazily.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small counters and switches (extraction marks, font size, patch state), in their own
 * preferences file.
 */
public class PrefsHelper {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads only a fully built
     * instance.
     */
    private static volatile PrefsHelper instance;
    private final SharedPreferences preferences;

    private PrefsHelper(Context context) {
        // Only the first caller's context is used, and only its application context is kept, so
        // the singleton holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("prefs_helper", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background; a getInt right after already sees the new
        // value in memory.
        preferences.edit().putInt(key, value).apply();
    }
}
