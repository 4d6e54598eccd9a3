// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): the result of a Weibo authorization.
package com.iqiyi.feeds;

public interface WeiboAuthListener {
    void onComplete(WeiboToken token);

    void onCancel();

    void onFailure(AuthError authError);
}
