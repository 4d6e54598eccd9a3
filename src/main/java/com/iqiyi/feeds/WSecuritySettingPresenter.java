/*
 * Fetches the signed-in user's wallet security state for WSecuritySettingFragment. The constructor
 * links presenter and fragment through setPresenter. loadSettings sends the auth cookie, parses
 * the reply with an inline parser, and then either shows the settings or reports an error to the
 * same fragment.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.wallet.pwd.models.WSecuritySettingModel;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

/** The security settings' data: the user's wallet security from the pay server ("/pay/wallet/security"). */
public class WSecuritySettingPresenter {
    private final WSecuritySettingFragment view;

    public WSecuritySettingPresenter(Activity activity, WSecuritySettingFragment view) {
        this.view = view;
        // The fragment can reach this presenter only after this call has run.
        view.setPresenter(this);
    }

    public void loadSettings() {
        new HttpRequest.Builder<WSecuritySettingModel>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/wallet/security")
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<WSecuritySettingModel>() {
                    @Override
                    public WSecuritySettingModel parse(@NonNull JSONObject json) {
                        WSecuritySettingModel model = new WSecuritySettingModel();
                        model.code = readString(json, "code");
                        model.msg = readString(json, "msg");
                        // The fields under data are filled only when the reply has a data object.
                        // Otherwise they keep the values the new model holds, while code and msg
                        // are still read.
                        JSONObject data = readObj(json, "data");
                        if (data != null) {
                            model.password_set = readBoolean(data, "password_set");
                            model.phone = readString(data, "phone");
                            model.cardId = readString(data, "cardId");
                            model.real_name = readString(data, "real_name");
                            // real_info is the only field read with a third argument, "0".
                            model.real_info = readString(data, "real_info", "0");
                        }
                        return model;
                    }
                })
                .setResponseClass(WSecuritySettingModel.class)
                .build()
                .enqueue(new HttpRequestCallback<WSecuritySettingModel>() {
                    @Override
                    public void onSuccess(WSecuritySettingModel value) {
                        // Settings are shown only for a parsed reply that carries PayTask.CODE_OK.
                        // A null model or any other code takes the error path.
                        if (value != null && PayTask.CODE_OK.equals(value.code)) {
                            view.showSettings(value);
                        } else {
                            // A failing code passes the server's msg. A null reply passes an empty
                            // string, as the transport error below does.
                            view.showLoadError(value == null ? "" : value.msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        view.showLoadError("");
                    }
                });
    }
}
