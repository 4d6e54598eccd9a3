/*
 * Posts the new password as the only parameter of one wallet request, and hands the flag and
 * message to the fragment's onSubmitResult. The constructor registers the presenter so the
 * fragment's submit can call setCardPwd.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import org.json.JSONObject;

/** Sets the card-less pay password at the pay server ("/pay/wallet/card_pwd"). */
public class WCardPwdPresenter {
    private final WCardPwdFragment view;

    public WCardPwdPresenter(Activity activity, WCardPwdFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void setCardPwd(String pwd) {
        WalletPayRequests.post("/pay/wallet/card_pwd", new WalletPayRequests.Callback() {
            @Override
            public void onResult(boolean ok, String msg, JSONObject data) {
                view.onSubmitResult(ok, msg);
            }
        }, "password", pwd);
    }
}
