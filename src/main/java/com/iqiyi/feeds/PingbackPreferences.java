/*
 * Read-only access to the private "pb_preferences" SharedPreferences file. The file is opened from
 * the application context on the first read and then cached in a static field. A null context or
 * any exception gives the default value, or null for string sets, and exceptions are logged.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

public class PingbackPreferences {

    private static volatile SharedPreferences preferences;

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        } else {
            try {
                initPreferences(context);
                return preferences.getInt(key, defValue);
            } catch (Exception e) {
                PingbackLogger.error("PingbackManager.PingbackPreference", e);
                return defValue;
            }
        }
    }

    @Nullable
    public static Set<String> getStringSet(Context context, String key) {
        if (context == null) {
            return null;
        } else {
            try {
                initPreferences(context);
                return preferences.getStringSet(key, null);
            } catch (Exception e) {
                PingbackLogger.error("PingbackManager.PingbackPreference", e);
                return null;
            }

        }
    }

    /**
     * The application context is used, so the cached preferences object does not hold on to the
     * caller's context.
     */
    private static void initPreferences(@NonNull Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(
                    "pb_preferences", Context.MODE_PRIVATE);
        }
    }

}
