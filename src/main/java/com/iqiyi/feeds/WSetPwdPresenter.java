/*
 * Sends a new pay password through WalletPayRequests and passes only the success flag and the
 * server message back to WSetPwdFragment. Any data in the reply is ignored.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import org.json.JSONObject;

/** Sets the pay password at the pay server ("/pay/wallet/set_pwd"). */
public class WSetPwdPresenter {
    private final WSetPwdFragment view;

    public WSetPwdPresenter(Activity activity, WSetPwdFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void setPwd(String pwd) {
        WalletPayRequests.post("/pay/wallet/set_pwd", new WalletPayRequests.Callback() {
            @Override
            public void onResult(boolean ok, String msg, JSONObject data) {
                view.onSubmitResult(ok, msg);
            }
        }, "password", pwd);
    }
}
