/*
 * Builds requests without sending them. Each method fills a request with its URL, parameters and
 * parser, then wraps it in a PayRequest for the caller to start.
 */
package com.iqiyi.feeds;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.wallet.pwd.models.WVerifyHasBindBankCardModel;

import org.json.JSONObject;

/** The pay-password pages' requests to the pay server. */
public class WPwdRequestBuilder {

    /** Whether the user has bound cards and a pay password ("/pay/wallet/bind_status"; "SUC00000" is ok). */
    public static PayRequest<WVerifyHasBindBankCardModel> getHasBindCardRequest(String authcookie, String uid, String deviceId, String version) {
        // The four parameters go in as given. The host is read from GlobalContext when the request
        // is built, so the URL follows whichever pay host is set at that moment.
        return new PayRequest<>(PayHttpManager.getInstance().<WVerifyHasBindBankCardModel>newRequest()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/wallet/bind_status")
                .addParam("authcookie", authcookie)
                .addParam("uid", uid)
                .addParam("device_id", deviceId)
                .addParam("version", version)
                .setParser(new PayBaseParser<WVerifyHasBindBankCardModel>() {
                    @Override
                    public WVerifyHasBindBankCardModel parse(JSONObject json) {
                        WVerifyHasBindBankCardModel model = new WVerifyHasBindBankCardModel();
                        model.code = readString(json, "code");
                        model.msg = readString(json, "msg");
                        JSONObject data = readObj(json, "data");
                        // When data is missing, only code and msg are set, and hasPwd and hasCards
                        // keep the values a new model holds.
                        if (data != null) {
                            model.hasPwd = readBoolean(data, "has_pwd");
                            model.hasCards = readBoolean(data, "has_cards");
                        }
                        return model;
                    }
                })
                .setResponseClass(WVerifyHasBindBankCardModel.class)
                .build());
    }
}
