package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.pay.wallet.bankcard.activities.WBankCardControllerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Opens the bank-card pages from a card list. */
public class BankCardJumpHelper {

    /**
     * The card binding (WBankCardControllerActivity, action 1001) for the order (extra) of the
     * page the list was opened from; source (whether a wallet password is set) is not needed there.
     */
    public static void toAddBankCard(Activity activity, String source, String fromPage, String extra) {
        JSONObject data = new JSONObject();
        try {
            data.put("order_code", JsonUtils.nullToEmpty(extra));
            data.put("fromPage", JsonUtils.nullToEmpty(fromPage));
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        activity.startActivity(new Intent(activity, WBankCardControllerActivity.class)
                .putExtra("actionId", 1001).putExtra("data", data.toString()));
    }
}
