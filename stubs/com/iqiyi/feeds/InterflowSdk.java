package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the interflow SDK: login through the maker's other installed app, which hands over
 * its signed-in account. No such app is here: unless a test's own call sets the other app's account
 * (setLendingApp), interflow is never supported, no account is handed over and key requests fail;
 * the answer to a calling app (its token) is set as the activity result.
 */
public final class InterflowSdk {
    /** The other app's account info (KEY_INFO_ISLOGIN, KEY_INFO_UNAME, KEY_INFO_UICON) and login token. */
    private static Bundle lenderInfo;
    private static String lenderToken;

    private InterflowSdk() {
    }

    /** For tests only: the other installed app and its signed-in account; null removes it. */
    public static void setLendingApp(Bundle info, String token) {
        lenderInfo = info;
        lenderToken = token;
    }

    /** Whether this app is the host app that lends its account to others. */
    public static boolean isHostApp(Context context) {
        return false;
    }

    public static boolean isInterflowSupported(Context context) {
        return lenderInfo != null;
    }

    public static void getIqiyiUserInfo(InterflowInfoCallback callback) {
        if (lenderInfo != null) {
            callback.onSuccess(new Bundle(lenderInfo));
        } else {
            callback.onFailure();
        }
    }

    public static void requestInterflowLogin(OptKeyCallback callback) {
        if (lenderInfo != null && lenderToken != null && lenderInfo.getBoolean("KEY_INFO_ISLOGIN")) {
            callback.onSuccess(lenderToken);
        } else {
            callback.onFailure();
        }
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
