/*
 * Reads and writes the beauty level and filter id in a shared-preferences file under the
 * application context; each get builds a fresh wrapper over that same file.
 */
package com.iqiyi.news;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera choices kept between recordings: beauty level and filter id (0: none).
 */
public class CameraPreferences {
    final SharedPreferences prefs;

    CameraPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("KEY_CAMERA_SHARED_PREFERENCES", 0);
    }

    public static CameraPreferences get(Context context) {
        return new CameraPreferences(context);
    }

    public int getBeautyLevel(int defaultLevel) {
        return prefs.getInt("KEY_BEAUTY_LEVEL", defaultLevel);
    }

    public void setBeautyLevel(int level) {
        // apply saves asynchronously; reads see the new value at once.
        prefs.edit().putInt("KEY_BEAUTY_LEVEL", level).apply();
    }

    public int getFilterId() {
        return prefs.getInt("KEY_FILTER_ID", 0);
    }

    public void setFilterId(int id) {
        prefs.edit().putInt("KEY_FILTER_ID", id).apply();
    }
}
