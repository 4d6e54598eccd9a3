/*
 * Builds a POST to the pay host's VIP SMS-code path from a PayRequest and sends it later. create
 * fixes the URL, the auth cookie, every parameter of the request and a parser that turns the JSON
 * answer into SmsData. sendRequest then queues that one built request with the caller's callback.
 * An instance holds only the built request, so each call to create yields a fresh one.
 */
package com.iqiyi.feeds;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.vipphone.models.SmsData;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

import java.util.Map;

/** Asks the VIP pay server ("/pay/vip/smscode") for a phone-bill order, which sends its SMS code. */
public class SmsCodeRequestFactory {
    private final HttpRequest<SmsData> http;

    private SmsCodeRequestFactory(HttpRequest<SmsData> http) {
        this.http = http;
    }

    public static SmsCodeRequestFactory create(PayRequest request) {
        HttpRequest.Builder<SmsData> builder = new HttpRequest.Builder<SmsData>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/vip/smscode")
                .setMethod(HttpRequest.Method.POST)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<SmsData>() {
                    @Override
                    public SmsData parse(JSONObject json) {
                        // code and msg come from the top level of the answer, the order fields
                        // from the data object inside it.
                        SmsData sms = new SmsData();
                        sms.code = readString(json, "code");
                        sms.message = readString(json, "msg");
                        JSONObject data = readObj(json, "data");
                        sms.orderCode = readString(data, "order_code");
                        sms.contentType = readString(data, "content_type");
                        sms.redirectUrl = readString(data, "redirect_url");
                        return sms;
                    }
                })
                .setResponseClass(SmsData.class);
        // The request's own parameters are added after authcookie.
        Map<String, String> params = request.toParams();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParam(param.getKey(), param.getValue());
        }
        return new SmsCodeRequestFactory(builder.build());
    }

    public void sendRequest(HttpRequestCallback<SmsData> callback) {
        http.enqueue(callback);
    }
}
