package com.iqiyi.feeds;

import android.content.Context;

/**
 * JsBridge 配置参数
 */
public class JsBridgeConfig {

    /**
     * 指定 js 包名
     * @param context 调用当前的上下文
     */
    public static String getJsPackage(Context context) {
        return "com.iqiyi.feeds.jsbridge";
    }

    public static String scheme = "iqiyifeeds://";
    public static String defaultUrl = "https://static.newsfeed.example/ext/lp/default_landing.html";

}
