/*
 * Wraps one request that claims a coupon from a link given by a pay result card. getCoupon builds
 * the request with the user's auth cookie, and sendRequest queues it with the caller's callback.
 * Only code and msg are read from the reply.
 */
package com.iqiyi.feeds;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.common.models.PayResultGetCouponModel;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;

/** Claims the coupon of a pay result page's card at the link the card gives. */
public class CouponRequests {
    private final HttpRequest<PayResultGetCouponModel> request;

    /**
     * Only getCoupon creates instances, so every wrapper holds a request that is already built.
     */
    private CouponRequests(HttpRequest<PayResultGetCouponModel> request) {
        this.request = request;
    }

    /**
     * couponsLink is used as the full URL, and no host is added.
     */
    public static CouponRequests getCoupon(String couponsLink) {
        return new CouponRequests(new HttpRequest.Builder<PayResultGetCouponModel>()
                .setUrl(couponsLink)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<PayResultGetCouponModel>() {
                    @Override
                    public PayResultGetCouponModel parse(JSONObject json) {
                        PayResultGetCouponModel model = new PayResultGetCouponModel();
                        model.code = readString(json, "code");
                        model.msg = readString(json, "msg");
                        return model;
                    }
                })
                .setResponseClass(PayResultGetCouponModel.class)
                .build());
    }

    public void sendRequest(HttpRequestCallback<PayResultGetCouponModel> callback) {
        request.enqueue(callback);
    }
}
