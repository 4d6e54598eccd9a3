package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;

import com.iqiyi.pay.common.models.CashierModel;
import com.iqiyi.pay.common.parsers.CashierModelParser;
import com.velreren.net.adapter.HttpRequest;

/**
 * The request for an "iqiyi" cashier link's data: the link's own parameters go to the pay
 * server's "/pay/cashier/info", which answers which cashier (common or coin recharge) to show.
 */
public class CashierRequestBuilder {

    public static HttpRequest<CashierModel> buildCashierRequest(Context context, Uri uri) {
        HttpRequest.Builder<CashierModel> builder = new HttpRequest.Builder<CashierModel>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/cashier/info")
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new CashierModelParser())
                .setResponseClass(CashierModel.class);
        for (String key : uri.getQueryParameterNames()) {
            builder.addParam(key, uri.getQueryParameter(key));
        }
        return builder.build();
    }
}
