package com.iqiyi.feeds;

/** The app's id at QQ, which QQ's wallet answers are for. */
public class AppInfoProvider {

    public static String getAppInfo() {
        return WeiboConfig.getInstance().getQqAppId();
    }
}
