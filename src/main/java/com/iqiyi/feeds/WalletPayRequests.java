/*
 * Builds and sends one POST to the pay host per call, always adding the user's auth cookie. It
 * reduces the reply to an ok flag, a message and a data object for the caller's Callback. The
 * parser keeps data as text in WBaseModel, and onSuccess turns it back into a JSONObject before
 * calling back.
 */
package com.iqiyi.feeds;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.wallet.pwd.models.WBaseModel;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

/**
 * The wallet pages' requests to the pay server ("/pay/wallet/..."), signed-in user's cookie with
 * each; the answer's code and msg (and its data as text) go back.
 */
public class WalletPayRequests {

    public interface Callback {
        void onResult(boolean ok, String msg, JSONObject data);
    }

    public static void post(String path, Callback callback, String... params) {
        HttpRequest.Builder<WBaseModel> builder = new HttpRequest.Builder<WBaseModel>()
                .setUrl(GlobalContext.getInstance().payHost + path)
                .setMethod(HttpRequest.Method.POST)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<WBaseModel>() {
                    @Override
                    public WBaseModel parse(JSONObject json) {
                        WBaseModel model = new WBaseModel();
                        model.code = readString(json, "code");
                        model.msg = readString(json, "msg");
                        JSONObject data = readObj(json, "data");
                        // A reply without a data object is stored as "{}".
                        model.setDataString(data == null ? "{}" : data.toString());
                        return model;
                    }
                })
                .setResponseClass(WBaseModel.class);
        // params are read as key-value pairs: ("page", "2") adds page=2. A null value is sent as
        // "", and an odd trailing key with no value is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParam(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        builder.build().enqueue(new HttpRequestCallback<WBaseModel>() {
            @Override
            public void onSuccess(WBaseModel model) {
                // ok is true only for a non-null model whose code equals PayTask.CODE_OK. The
                // callback is invoked without a null check, so it must not be null.
                boolean ok = model != null && PayTask.CODE_OK.equals(model.code);
                callback.onResult(ok, model == null ? "" : model.msg, model == null ? null : JsonUtils.parseJson(model.getDataString()));
            }

            @Override
            public void onError(Exception e) {
                callback.onResult(false, "", null);
            }
        });
    }
}
