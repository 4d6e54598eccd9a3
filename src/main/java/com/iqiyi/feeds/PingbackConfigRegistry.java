package com.iqiyi.feeds;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds Pingback configs
 * according to their path.
 */
public class PingbackConfigRegistry {

    private static volatile PingbackConfigRegistry instance;
    private final Map<String, PingbackFilter> configs;
    private PingbackFilter defaultConfig;
    private String defaultUrl = null;

    public PingbackConfigRegistry() {
        configs = new HashMap<>(4);
    }

    public static PingbackConfigRegistry getInstance() {
        if (instance == null) {
            synchronized (PingbackConfigRegistry.class) {
                if (instance == null) {
                    instance = new PingbackConfigRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Get config from PingbackConfigRegistry according to specified url.
     *
     * @param url specified url.
     * @return the config stored for the url's path, else the one stored under an empty key; null if none.
     */
    @Nullable
    public PingbackFilter getConfig(String url) {
        String key = extractHostKey(url);
        if (TextUtils.isEmpty(key) || !configs.containsKey(key)) {
            key = "";
        }
        return configs.get(key);
    }

    /**
     *
     * @return get default config, return
     * null if not found.
     */
    @Nullable
    public PingbackFilter getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * path, or "/" if there is none
     */
    @VisibleForTesting
    String extractHostKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int left = 0;
        int split = url.indexOf("://");
        if (split >= 0) {
            left += split + 3;
        }

        int len = url.length();
        int right = url.indexOf('/', left);

        if (right < 0 || right == len - 1) {
            // 不完整的 URL, 或者没有 path, 直接返回 /
            return String.valueOf('/');
        }

        split = url.indexOf('?', left);
        if (split < 0) {
            // 没有 query
            split = len;
        }

        if (split <= right + 1) {
            // 没有 path, 直接返回 /
            return String.valueOf('/');
        } else {
            // 返回 path
            return url.substring(right, split);
        }
    }

    /**
     * get default url
     * @return if not set, throws in debug mode, else falls back to a built-in url.
     */
    public String getDefaultUrl() {
        // Debug builds throw. Otherwise the fallback is stored in defaultUrl, so later calls
        // return it without this check.
        if (TextUtils.isEmpty(defaultUrl)) {
            if (PingbackLogger.isDebugEnabled()) {
                throw new RuntimeException("Pingback Default url not set!");
            }

            defaultUrl = "http://pingback.example/v5/alt/act";
        }

        return defaultUrl;
    }
}
