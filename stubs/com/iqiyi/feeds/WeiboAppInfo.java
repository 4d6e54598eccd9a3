// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): the installed Weibo app, if any.
package com.iqiyi.feeds;

public class WeiboAppInfo {
    private final String packageName;
    private final int supportApi;

    public WeiboAppInfo(String packageName, int supportApi) {
        this.packageName = packageName;
        this.supportApi = supportApi;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isValid() {
        return packageName != null && supportApi > 0;
    }
}
