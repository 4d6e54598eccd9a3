package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * WeiboTokenStore implements the {@link WeiboToken} shared preference
 * reading, writing and cleaning management.
 * <p>
 * The {@link WeiboToken} contains uid, access_token and expires_in, they are
 * stored with pre-defined keys in the shared preference "com_weibo_sdk_android".
 * </p>
 */
public class WeiboTokenStore {

    /**
     * Reads from the shared preference which named with "com_weibo_sdk_android"
     * and constructs token from it.
     *
     * @param context The Context.
     * @return The {@link WeiboToken} object. If context is null, it will
     * return null.
     */
    public static WeiboToken loadToken(Context context) {

        // Missing keys load as empty uid, empty access token and expiry 0. A token object is
        // returned even when nothing was saved.
        if(context == null) {
            return null;
        }

        WeiboToken token = new WeiboToken();

        SharedPreferences sp = context.getSharedPreferences("com_weibo_sdk_android",
                Context.MODE_APPEND);

        token.setUid(sp.getString("uid", ""));
        token.setAccessToken(sp.getString("access_token", ""));
        token.setExpiresTime(sp.getLong("expires_in", 0));

        return token;
    }

    /**
     * Saves the token to a shared preferences whose name is "com_weibo_sdk_android".
     *
     * @param context The Context
     * @param token   The {@link WeiboToken}
     */
    public static void saveToken(Context context, WeiboToken token) {

        // A null context or token is ignored without notice. The three keys must match the ones
        // loadToken reads.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND)
                .edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getAccessToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // apply() writes to disk asynchronously, but the in-memory values change at once, so an
        // immediate loadToken sees them.
        editor.apply();
    }

    /**
     * Cleans the token in a shared preferences whose name is "com_weibo_sdk_android".
     *
     * @param context context The Context
     */
    public static void clearToken(Context context) {
        if(context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND)
                .edit();
        // Removes every key in this preferences file, not just the three token keys.
        editor.clear();
        editor.apply();
    }
}
