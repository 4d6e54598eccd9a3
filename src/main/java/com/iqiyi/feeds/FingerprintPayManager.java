/*
 * Sends the request that turns on fingerprint pay. It posts the user's auth cookie to the pay
 * host's open path, parses the JSON reply into a BaseFingerprintPayResponse, and enqueues the call
 * so the caller's callback receives the outcome later.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.finance.fingerprintpay.model.BaseFingerprintPayResponse;
import com.iqiyi.finance.fingerprintpay.net.FingerprintBaseParser;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

/** Requests of fingerprint pay to the pay server. */
public class FingerprintPayManager {
    /**
     * Created eagerly and holds no state, so every caller shares one instance.
     */
    private static final FingerprintPayManager INSTANCE = new FingerprintPayManager();

    public static FingerprintPayManager getInstance() {
        return INSTANCE;
    }

    /** Turns on fingerprint pay for the signed-in user. */
    public void requestOpenFingerprintPay(HttpRequestCallback<BaseFingerprintPayResponse> callback) {
        // The url is the pay host read from GlobalContext at call time plus the open path.
        new HttpRequest.Builder<BaseFingerprintPayResponse>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/fingerprint/open")
                .setMethod(HttpRequest.Method.POST)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new FingerprintBaseParser<BaseFingerprintPayResponse>() {
                    @Override
                    public BaseFingerprintPayResponse parse(@NonNull JSONObject json) {
                        // Code, msg and data are all read as strings, so data stays unparsed text
                        // for the caller.
                        BaseFingerprintPayResponse response = new BaseFingerprintPayResponse();
                        response.code = readString(json, "code");
                        response.msg = readString(json, "msg");
                        response.data = readString(json, "data");
                        return response;
                    }
                })
                .setResponseClass(BaseFingerprintPayResponse.class)
                .build()
                .enqueue(callback);
    }
}
