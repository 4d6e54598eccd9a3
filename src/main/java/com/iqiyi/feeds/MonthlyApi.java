package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.monthly.models.MonthlyBindResult;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

/**
 * Requests of the monthly (auto-renew) plans to the pay server.
 */
public class MonthlyApi {

    /** Binds the plan of the query code for the signed-in user; answers code and redirect_url. */
    public static HttpRequest<MonthlyBindResult> bindMonthly(String queryCode) {
        return new HttpRequest.Builder<MonthlyBindResult>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/monthly/bind")
                .addParam("queryCode", queryCode)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<MonthlyBindResult>() {
                    @Override
                    public MonthlyBindResult parse(@NonNull JSONObject json) {
                        MonthlyBindResult result = new MonthlyBindResult();
                        result.code = readString(json, "code");
                        result.message = readString(json, "message");
                        result.redirect_url = readString(readObj(json, "data"), "redirect_url");
                        return result;
                    }
                })
                .setResponseClass(MonthlyBindResult.class)
                .build();
    }
}
