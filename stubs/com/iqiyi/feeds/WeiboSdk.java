// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): holds the app's Weibo authorization settings.
package com.iqiyi.feeds;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
