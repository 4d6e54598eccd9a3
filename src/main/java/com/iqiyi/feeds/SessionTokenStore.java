/*
 * Keeps one random token per install: init loads it from the core config, or creates and saves a
 * new one, then caches it in memory.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.UUID;

/**
 * The install's session token: made once and kept in the core preferences.
 */
public class SessionTokenStore {
    private static String token;

    public static boolean isInitialized() {
        return token != null;
    }

    public static synchronized void init(Context context) {
        // Once loaded, later calls do nothing; a null context leaves the token unset.
        if (token != null || context == null) {
            return;
        }
        String stored = BaseCoreConfig.getString(context, "session_token");
        // Empty means no token has been saved yet, so a new one is made and written before it is
        // cached.
        if (stored.isEmpty()) {
            // A UUID string has 36 characters; removing its four hyphens leaves 32 hex digits.
            stored = UUID.randomUUID().toString().replace("-", "");
            BaseCoreConfig.putString(context, "session_token", stored);
        }
        token = stored;
    }

    /** "" before init. */
    public static String getToken() {
        return token == null ? "" : token;
    }
}
