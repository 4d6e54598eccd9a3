// Stand-in for the cross-app login SDK (signing in through the maker's main app, which is not
// installed here): no host app answers, so every interflow login reports failure.
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class InterflowSdk {

    /** Whether this app is the login host that other apps ask: it is not. */
    public static boolean isHostApp(Context context) {
        return false;
    }

    /** Whether a host app that can share its login is installed: none is. */
    public static boolean isInterflowSupported(Context context) {
        return false;
    }

    public static void getIqiyiUserInfo(InterflowInfoCallback callback) {
        callback.onFailure();
    }

    public static void requestInterflowLogin(OptKeyCallback callback) {
        callback.onFailure();
    }

    public static void silentLogin() {
    }

    /** Answers the app that asked this one for a login with the token (null: refused). */
    public static void sendInterflowToken(Activity activity, String token) {
        Intent result = new Intent();
        result.putExtra("EXTRA_INTERFLOW_TOKEN", token);
        activity.setResult(token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    public static void startLoginActivity(Activity activity, long transferKey) {
        throw new IllegalStateException("no login host app installed");
    }

    public static void startGameTransferActivity(Activity activity, long transferKey, String extra) {
        throw new IllegalStateException("no login host app installed");
    }
}
