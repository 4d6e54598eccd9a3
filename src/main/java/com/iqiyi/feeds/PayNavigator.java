package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

import com.velreren.financesdk.forpay.base.WBaseActivity;

/**
 * Ends a wallet flow: every open wallet screen hears the finish broadcast and closes.
 */
public class PayNavigator {

    public static void finishFlow(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.sendBroadcast(new Intent(WBaseActivity.FINISH_PAY_ACTION));
        activity.finish();
    }
}
