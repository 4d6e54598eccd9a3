/*
 * Writes two login-related values, lastLoginPlatform and inMine, into the same private preference
 * file of the application.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import com.iqiyi.App;

public class LoginPrefs {

    public static void saveLastLoginPlatform(int lastLoginPlatform) {

        SharedPreferences.Editor edit = App.get().getSharedPreferences("com.iqiyi.passportsdk.SharedPreferences", Context.MODE_PRIVATE).edit();
        edit.putInt("lastLoginPlatform", lastLoginPlatform);
        // apply updates memory at once and writes to disk in the background, so no result or error
        // comes back.
        edit.apply();
    }

    public static void saveInMineState(boolean isInMine) {
        SharedPreferences.Editor edit = App.get().getSharedPreferences("com.iqiyi.passportsdk.SharedPreferences", Context.MODE_PRIVATE).edit();
        edit.putBoolean("inMine", isInMine);
        edit.apply();
    }
}
