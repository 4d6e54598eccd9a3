// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served). With no Weibo app to hand the message to, a share is only kept
// as the last message, so its result never arrives.
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareApi {
    private WeiboMultiMessage lastMessage;

    public WeiboShareApi(Activity activity) {
    }

    public void registerApp() {
    }

    /** Hands a result the Weibo app sent back (extra _weibo_resp_errcode: 0 ok, 1 cancel, else failed). */
    public boolean handleResultIntent(Intent intent, ShareActivityCallback callback) {
        if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return false;
        }
        int code = intent.getIntExtra("_weibo_resp_errcode", -1);
        if (code == 0) {
            callback.onWeiboComplete();
        } else if (code == 1) {
            callback.onShareComplete();
        } else {
            callback.onShareError();
        }
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
    }

    public WeiboMultiMessage getLastMessage() {
        return lastMessage;
    }
}
