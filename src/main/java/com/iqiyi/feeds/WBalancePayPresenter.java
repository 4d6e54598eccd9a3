/*
 * Sends the order's pay data and the typed password as parameters of one wallet post. The post's
 * ok flag and message go straight to the fragment's onSubmitResult, which closes the page on
 * success or shows the message.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import org.json.JSONObject;

/** Pays an order from the balance at the pay server ("/pay/wallet/balance_pay"). */
public class WBalancePayPresenter {
    private final WBalancePayFragment view;

    public WBalancePayPresenter(Activity activity, WBalancePayFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void pay(String payData, String pwd) {
        WalletPayRequests.post("/pay/wallet/balance_pay", new WalletPayRequests.Callback() {
            @Override
            public void onResult(boolean ok, String msg, JSONObject data) {
                view.onSubmitResult(ok, msg);
            }
        }, "payData", payData, "password", pwd);
    }
}
