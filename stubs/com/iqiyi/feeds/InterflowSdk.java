package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the interflow SDK: login through the maker's other installed app, which hands over
 * its signed-in account. No such app is here, so interflow is never supported, no account is handed
 * over and key requests fail; the answer to a calling app (its token) is set as the activity result.
 */
public final class InterflowSdk {
    private InterflowSdk() {
    }

    /** Whether this app is the host app that lends its account to others. */
    public static boolean isHostApp(Context context) {
        return false;
    }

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

    public static void startLoginActivity(Activity activity, long transferKey) {
    }

    public static void startGameTransferActivity(Activity activity, long transferKey, String extra) {
    }

    /** Answers the calling app: the token, or a cancel when there is none. */
    public static void sendInterflowToken(Activity activity, String token) {
        Intent data = new Intent();
        data.putExtra("token", token);
        activity.setResult(token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }
}
