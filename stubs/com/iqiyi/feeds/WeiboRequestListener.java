// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): the result of a Weibo open-API request.
package com.iqiyi.feeds;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboRequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
