package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.pay.wallet.pwd.activities.WPayPwdControllerActivity;

/**
 * Opens a wallet pay-password page by its action id (1002: set the password again).
 */
public class PageRouter {

    public static void openPage(Context context, int actionId) {
        Intent intent = new Intent(context, WPayPwdControllerActivity.class);
        intent.putExtra("actionId", actionId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
