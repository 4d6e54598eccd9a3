/*
 * Posts the order code, contract flag and card number as three parameters of one wallet request,
 * and forwards the outcome to the fragment's onBindResult. The constructor registers the presenter
 * so the fragment's submit button can reach bind.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import org.json.JSONObject;

/** Binds a card number to the signed-in user's wallet at the pay server ("/pay/wallet/bind_card"). */
public class WContractPresenter {
    private final WContractFragment view;

    public WContractPresenter(Activity activity, WContractFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void bind(String orderCode, String contract, String cardNum) {
        WalletPayRequests.post("/pay/wallet/bind_card", new WalletPayRequests.Callback() {
            @Override
            public void onResult(boolean ok, String msg, JSONObject data) {
                view.onBindResult(ok, msg);
            }
        }, "order_code", orderCode, "contract", contract, "card_num", cardNum);
    }
}
