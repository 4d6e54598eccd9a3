/*
 * Keeps the latest dl_bkey query value from route URIs in one static entry, which reads as the
 * placeholder {} when nothing fresh is held. recordBkey stores a non-empty key with the current
 * elapsed time, and getCachedKey resets the entry once it is more than ten seconds old.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

public class DeepLinkCache {
    public static final String TAG = "coi";

    static class CacheEntry {
        public String value;
        public long timestamp;

        public CacheEntry(String value, long timestamp) {
            this.value = value;
            this.timestamp = timestamp;
        }
    }

    private static CacheEntry cache = new CacheEntry("{}", SystemClock.elapsedRealtime());

    public static String getCachedKey() {
        // Empty or expired values are reset to {}; the reset entry never expires, because
        // isExpired treats {} as not expired.
        if (cache == null || TextUtils.isEmpty(cache.value) || isExpired(cache)) {
            clearCache();
        }

        return cache.value;
    }

    static String extractBkey(Uri routeUri) {
        if (routeUri != null && RouteMatcher.isRouteUrl(routeUri.toString())) {
            List<String> bKeys = routeUri.getQueryParameters("dl_bkey");

            // Only the first dl_bkey value counts; non-route URIs and missing or empty values give
            // an empty string, which recordBkey ignores.
            if (bKeys != null && bKeys.size() > 0 && !TextUtils.isEmpty(bKeys.get(0))) {
                return bKeys.get(0);
            }
        }

        return "";
    }

    public static void recordBkey(Uri uri, int nlc) {
        String bkey = extractBkey(uri);
        if (!TextUtils.isEmpty(bkey)) {
            storeCache(bkey, nlc);
        }
    }

    public static void recordBkeyFromString(String uriStr, int nlc) {
        if (!TextUtils.isEmpty(uriStr)) {
            recordBkey(Uri.parse(uriStr), nlc);
        }
    }

    static boolean isExpired(CacheEntry entry) {
        if (entry == null) {
            return true;
        }

        // 十秒缓存
        boolean empty = "{}".equals(entry.value);
        // Example: stored at 5000 ms and read at 15001 ms gives 10001 > 10000, so the entry is
        // expired.
        boolean expired = SystemClock.elapsedRealtime() - entry.timestamp > 10 * 1000;
        return !empty && expired;
    }

    public static void clearCache() {
        storeCache("{}", 0);
    }

    static void storeCache(String bKey, int nlc) {
        cache = new CacheEntry(bKey, SystemClock.elapsedRealtime());
    }
}
