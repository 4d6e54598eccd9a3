package com.iqiyi.news;

import org.velreren.android.plugin.config.PluginConfig;

/**
 * Compares dotted version names part by part: below zero when the first is older.
 */
public class VersionComparator {
    public static int compare(String lhs, String rhs) {
        return PluginConfig.compareVersion(lhs, rhs);
    }
}
