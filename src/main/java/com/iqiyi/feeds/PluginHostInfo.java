/*
 * Keeps each plugin's package name and version in a private preferences file of the App context.
 * record and remove write to that file with apply(). load copies the file into a new map, so an
 * instance already loaded misses later writes until load runs again.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import com.iqiyi.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's record of installed plugins: package name to version, kept across restarts.
 */
public class PluginHostInfo {
    private static final String PREFS = "plugin_host_info";

    public final Map<String, String> installed = new HashMap<>();

    public static PluginHostInfo load() {
        PluginHostInfo info = new PluginHostInfo();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            info.installed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return info;
    }

    public static void record(String packageName, String version) {
        // A null version is stored as the empty string, so the package still counts as installed.
        prefs().edit().putString(packageName, version == null ? "" : version).apply();
    }

    public static void remove(String packageName) {
        prefs().edit().remove(packageName).apply();
    }

    public boolean isInstalled(String packageName) {
        return installed.containsKey(packageName);
    }

    private static SharedPreferences prefs() {
        return App.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
