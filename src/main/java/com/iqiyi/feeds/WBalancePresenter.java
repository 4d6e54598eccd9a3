/*
 * Loads the wallet summary for the balance page. It builds one request that carries the user's
 * auth cookie, parses the JSON envelope into a model by hand, and sends the outcome to the
 * fragment. The constructor registers the presenter with the fragment, so the fragment exists
 * before loadBalance can be called. Every reply ends in either showBalance or showLoadError.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.wallet.balance.models.WBalanceModel;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

/**
 * The balance page's data: the user's wallet from the pay server ("/pay/wallet/balance"); the
 * balance is in fen.
 */
public class WBalancePresenter {
    private final WBalanceFragment view;

    public WBalancePresenter(Activity activity, WBalanceFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void loadBalance() {
        new HttpRequest.Builder<WBalanceModel>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/wallet/balance")
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<WBalanceModel>() {
                    @Override
                    public WBalanceModel parse(@NonNull JSONObject json) {
                        WBalanceModel model = new WBalanceModel();
                        // The envelope's code and msg are read before data, so a failure reply
                        // without a data object still gives a model whose code decides the outcome
                        // in onSuccess.
                        model.code = readString(json, "code");
                        model.msg = readString(json, "msg");
                        JSONObject data = readObj(json, "data");
                        // When data is absent, the wallet fields keep the values a new
                        // WBalanceModel holds, and only code and msg are set.
                        if (data != null) {
                            model.phone = readString(data, "phone");
                            model.cardId = readString(data, "cardId");
                            model.real_name = readString(data, "real_name");
                            model.real_info = readString(data, "real_info");
                            model.password_set = readBoolean(data, "password_set");
                            model.balance = readInt(data, "balance");
                            model.is_withdraw = readBoolean(data, "is_withdraw");
                            model.is_debit_card = readBoolean(data, "is_debit_card");
                        }
                        return model;
                    }
                })
                .setResponseClass(WBalanceModel.class)
                .build()
                .enqueue(new HttpRequestCallback<WBalanceModel>() {
                    @Override
                    public void onSuccess(WBalanceModel value) {
                        // A parsed reply counts only when its code equals PayTask.CODE_OK. Any
                        // other code passes the server's msg on, and a null value passes an empty
                        // message.
                        if (value != null && PayTask.CODE_OK.equals(value.code)) {
                            view.showBalance(value);
                        } else {
                            view.showLoadError(value == null ? "" : value.msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Transport or parse failures carry no server message, so the fragment
                        // gets an empty one.
                        view.showLoadError("");
                    }
                });
    }
}
