// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served). There is no Weibo sign-in service: authorization answers with a
// token only when a test's own call set one (setSignedInToken), otherwise it fails.
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

public class WeiboSsoHandler {
    private static WeiboToken signedInToken;
    private WeiboAuthListener listener;

    public WeiboSsoHandler(Activity activity) {
    }

    public static void setSignedInToken(WeiboToken token) {
        signedInToken = token;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (signedInToken == null) {
            listener.onFailure(new AuthError("Weibo sign-in is not available"));
        } else {
            listener.onComplete(signedInToken);
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // Results only come back from the Weibo app, which this stand-in never starts.
        if (listener != null && resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        }
    }
}
