// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): the response handler a share result is handed to (success, cancel, failure).
package com.iqiyi.feeds;

public interface ShareActivityCallback {
    void onWeiboComplete();

    void onShareComplete();

    void onShareError();
}
