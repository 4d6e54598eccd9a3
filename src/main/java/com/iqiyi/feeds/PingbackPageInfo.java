/*
 * Supplies a page's s2, s3, s4, ce and rpage values, its extra params, and whether the SDK sends
 * the page pingback by itself.
 */
package com.iqiyi.feeds;

import java.util.Map;

/**
 * 页面的pingback信息
 */
public interface PingbackPageInfo {
    String getS2();

    String getS3();

    String getS4();

    String getCe();

    String getRpage();

    /** @return 是否由SDK自动发送页面pingback */
    boolean autoSendPagePingback();

    Map<String, String> onGetPingbackParams();
}
