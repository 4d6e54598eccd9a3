package com.iqiyi.feeds;

/**
 * Pay settings of the app: the WeChat app id its pay answers are registered under.
 */
public class PayConfigHelper {

    public static String getWeixinAppId() {
        return WeiboConfig.getInstance().wechatAppId;
    }
}
