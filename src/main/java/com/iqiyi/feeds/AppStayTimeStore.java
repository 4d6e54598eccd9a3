/*
 * Keeps one long in a private SharedPreferences file, read back as -1 when absent; getInstance
 * lazily builds one shared store from the application context, which TaskApi.reportStayTime uses
 * for the start of the current stay period.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import com.iqiyi.App;

public class AppStayTimeStore {

    private static AppStayTimeStore instance;
    private SharedPreferences preferences;

    public AppStayTimeStore(Context context) {

        this.preferences = context.getSharedPreferences("plugins.com.iqiyi.feeds.score.task", Context.MODE_PRIVATE);
    }

    public static AppStayTimeStore getInstance() {
        if (instance == null) {
            instance = new AppStayTimeStore(App.get());
        }
        return instance;
    }

    public void setStayTimes(long value) {
        this.preferences.edit().putLong("APP_STAY_TIMES", value).apply();
    }
    public long getStayTimes() {
        // -1 is also what TaskApi writes back to restart tracking.
        return this.preferences.getLong("APP_STAY_TIMES", -1L);
    }

}
