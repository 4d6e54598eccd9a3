/*
 * Builds two HttpRequest objects for the pay host's coupon endpoints. Each sends the product id,
 * amount, auto-renew flag and the user's auth cookie, and parses the JSON reply into a model. The
 * requests are only built here, and the caller sends them. Host and cookie are read when the
 * request is built, so a request built before sign-in carries the cookie of that moment.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.coupon.models.CouponExchangeInfo;
import com.iqiyi.pay.coupon.models.CouponInfoList;
import com.iqiyi.pay.coupon.models.VipCouponInfo;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coupon requests of the VIP cashier to the pay server: the user's coupons for a product, and
 * exchanging a coupon code.
 */
public class CouponApi {

    /** The coupons of the signed-in user for the product and amount; answers code, msg and data[]. */
    public static HttpRequest<CouponInfoList> fetchCoupons(String productId, String amount, String autoRenew) {
        // A null autoRenew is sent as an empty string; productId and amount are passed as given.
        return new HttpRequest.Builder<CouponInfoList>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/coupon/list")
                .addParam("pid", productId)
                .addParam("amount", amount)
                .addParam("autoRenew", autoRenew == null ? "" : autoRenew)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<CouponInfoList>() {
                    @Override
                    public CouponInfoList parse(@NonNull JSONObject json) {
                        CouponInfoList list = new CouponInfoList();
                        list.code = readString(json, "code");
                        list.msg = readString(json, "msg");
                        JSONArray data = readArr(json, "data");
                        // A missing data array yields an empty list, and entries that do not read
                        // as objects are skipped, so the list can be shorter than the array.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject item = readObj(data, i);
                            if (item != null) {
                                list.mArrayList.add(new VipCouponInfo(item));
                            }
                        }
                        return list;
                    }
                })
                .setResponseClass(CouponInfoList.class)
                .build();
    }

    /** Exchanges a coupon code; answers code, msg and the new coupon as data. */
    public static HttpRequest<CouponExchangeInfo> exchange(String productId, String amount, String key,
                                                           String platform, String autoRenew) {
        // key is the coupon code being exchanged; platform and autoRenew fall back to empty
        // strings when null.
        return new HttpRequest.Builder<CouponExchangeInfo>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/coupon/exchange")
                .addParam("pid", productId)
                .addParam("amount", amount)
                .addParam("key", key)
                .addParam("platform", platform == null ? "" : platform)
                .addParam("autoRenew", autoRenew == null ? "" : autoRenew)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<CouponExchangeInfo>() {
                    @Override
                    public CouponExchangeInfo parse(@NonNull JSONObject json) {
                        CouponExchangeInfo info = new CouponExchangeInfo();
                        info.setCode(readString(json, "code"));
                        info.setMsg(readString(json, "msg"));
                        JSONObject data = readObj(json, "data");
                        // A missing data object still gives an empty VipCouponInfo, so callers
                        // always get a coupon object and must check the code to tell success from
                        // failure.
                        info.setVipCouponInfo(data != null ? new VipCouponInfo(data) : new VipCouponInfo());
                        return info;
                    }
                })
                .setResponseClass(CouponExchangeInfo.class)
                .build();
    }
}
