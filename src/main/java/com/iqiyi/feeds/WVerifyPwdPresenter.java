/*
 * Sends the entered pay password for checking through WalletPayRequests. Only the success flag and
 * the server message are passed to the fragment's onSubmitResult.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import org.json.JSONObject;

/** Checks the pay password at the pay server ("/pay/wallet/verify_pwd"). */
public class WVerifyPwdPresenter {
    private final WVerifyPwdFragment view;

    public WVerifyPwdPresenter(Activity activity, WVerifyPwdFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * The request has the same shape as WSetPwdPresenter.setPwd; only the path differs.
     */
    public void verify(String pwd) {
        WalletPayRequests.post("/pay/wallet/verify_pwd", new WalletPayRequests.Callback() {
            @Override
            public void onResult(boolean ok, String msg, JSONObject data) {
                view.onSubmitResult(ok, msg);
            }
        }, "password", pwd);
    }
}
