/*
 * Builds the HttpRequest objects for the pay server's monthly plan endpoints. Each request targets
 * the payHost from GlobalContext, carries the signed-in user's auth cookie, and parses the JSON
 * answer into a model. Requests are only built here, not sent; the caller runs them. Bind and
 * cancel parse with inline PayBaseParser subclasses that read just the fields they need, while
 * status uses MonthlyStatusParser.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.monthly.models.MonthlyBindResult;
import com.iqiyi.pay.monthly.models.MonthlyCancelResult;
import com.iqiyi.pay.monthly.models.MonthlyStatus;
import com.iqiyi.pay.monthly.parsers.MonthlyStatusParser;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

/**
 * Requests of the monthly (auto-renew) plans to the pay server.
 */
public class MonthlyApi {

    /** Binds the plan of the query code for the signed-in user; answers code and redirect_url. */
    public static HttpRequest<MonthlyBindResult> bindMonthly(String queryCode) {
        // The host and the auth cookie are read when the request is built, so a later sign-in or
        // host change needs a new request.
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
                        // redirect_url sits inside the data object, while code and message are at
                        // the top level; readObj's result is passed straight to readString.
                        result.redirect_url = readString(readObj(json, "data"), "redirect_url");
                        return result;
                    }
                })
                .setResponseClass(MonthlyBindResult.class)
                .build();
    }

    /** The plan of a contract: its deduction rule, the pay types that deduct it and may be added. */
    public static HttpRequest<MonthlyStatus> fetchStatus(String contractId) {
        // Sent with the builder's default method, unlike cancelDeduct, which sets POST.
        return new HttpRequest.Builder<MonthlyStatus>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/monthly/status")
                .addParam("contractId", contractId)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new MonthlyStatusParser())
                .setResponseClass(MonthlyStatus.class)
                .build();
    }

    /** Removes (or adds back) a pay type's deduction of the contract. */
    public static HttpRequest<MonthlyCancelResult> cancelDeduct(int payType, String contractId) {
        // The one request here that sets POST; payType is sent as its decimal string, so 3 goes as
        // "3".
        return new HttpRequest.Builder<MonthlyCancelResult>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/monthly/deduct/cancel")
                .setMethod(HttpRequest.Method.POST)
                .addParam("payType", String.valueOf(payType))
                .addParam("contractId", contractId)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<MonthlyCancelResult>() {
                    @Override
                    public MonthlyCancelResult parse(@NonNull JSONObject json) {
                        MonthlyCancelResult result = new MonthlyCancelResult();
                        result.code = readString(json, "code");
                        // In this answer the text is under msg, not under message as in the bind
                        // answer.
                        result.msg = readString(json, "msg");
                        return result;
                    }
                })
                .setResponseClass(MonthlyCancelResult.class)
                .build();
    }
}
