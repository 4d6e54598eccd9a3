package com.iqiyi.feeds;

import android.app.Activity;

import org.json.JSONObject;

/** Unbinds a bank card at the pay server ("/pay/wallet/unbind_card"), the pay password with it. */
public class WBankCardPresenter {
    private final WBankCardFragment view;

    public WBankCardPresenter(Activity activity, WBankCardFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void unbind(String cardId, String pwd) {
        WalletPayRequests.post("/pay/wallet/unbind_card", new WalletPayRequests.Callback() {
            @Override
            public void onResult(boolean ok, String msg, JSONObject data) {
                view.onSubmitResult(ok, msg);
            }
        }, "card_id", cardId, "password", pwd);
    }
}
