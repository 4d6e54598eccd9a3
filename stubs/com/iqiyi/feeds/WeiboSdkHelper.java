// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): finds the installed Weibo app through the package manager.
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WeiboSdkHelper {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Context context;

    private WeiboSdkHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WeiboSdkHelper getInstance(Context context) {
        return new WeiboSdkHelper(context);
    }

    public WeiboAppInfo getWeiboAppInfo() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return new WeiboAppInfo(info.packageName, Math.max(1, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
