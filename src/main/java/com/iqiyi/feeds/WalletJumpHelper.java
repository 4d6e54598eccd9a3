package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.pay.wallet.balance.activities.WBalanceActivity;

/** Opens the wallet's pages: its home is the balance page. */
public class WalletJumpHelper {

    public static void toWalletHome(Activity activity, String from) {
        Intent intent = new Intent(activity, WBalanceActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
