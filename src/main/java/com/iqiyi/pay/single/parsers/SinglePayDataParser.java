/*
 * Turns a pay-data JSON response into a SinglePayData. The top-level code and msg are always read.
 * Product strings, prices and a payTypes list are read only when a "data" object is present. Each
 * payTypes entry is kept only if its payType is allowed for the current configuration and
 * isNotSupportAli does not reject it, so the resulting list can be shorter than the array while
 * keeping the server's order.
 */
package com.iqiyi.pay.single.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.feeds.AppInstallChecker;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.PayConfig;
import com.iqiyi.feeds.PayTypeFilter;
import com.iqiyi.feeds.PayTypes;
import com.iqiyi.feeds.RegionHelper;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.single.models.SinglePayData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SinglePayDataParser extends PayBaseParser<SinglePayData> {

    /**
     * Always returns the SinglePayData it builds. Without a "data" object only code and msg are
     * set, and every other field keeps the model's default.
     */
    @Nullable
    @Override
    public SinglePayData parse(@NonNull JSONObject obj) {
        SinglePayData payData = new SinglePayData();

        payData.code = readString(obj, "code", "");
        payData.msg = readString(obj, "msg", "");

        JSONObject jsonData = readObj(obj, "data");

        if (jsonData != null) {

            payData.amount = readString(jsonData, "amount", "");
            payData.platform = readString(jsonData, "platform", "");
            payData.pid = readString(jsonData, "pid", "");
            payData.serviceCode = readString(jsonData, "serviceCode", "");
            payData.lang = readString(jsonData, "lang", "");
            payData.app_lm = readString(jsonData, "app_lm", "");

            payData.contentName = readString(jsonData, "contentName", "");
            payData.contentPictureUrl = readString(jsonData, "contentPictureUrl", "");
            payData.contentVideoUrl = readString(jsonData, "contentVideoUrl", "");
            payData.productDesc = readString(jsonData, "productDesc", "");
            payData.productDeadline = readString(jsonData, "productDeadline", "");
            payData.productName = readString(jsonData, "productName", "");

            payData.price =  readInt( jsonData, "price");
            payData.originPrice =  readInt( jsonData, "originPrice");
            payData.productUnit =  readInt( jsonData, "productUnit");
            payData.productType =  readInt( jsonData, "productType");
            payData.productPeriod =  readInt( jsonData, "productPeriod");

            JSONArray typesJson = readArr( jsonData, "payTypes");

            // The list is created only when the array exists. An empty array gives an empty list,
            // while an absent array leaves payTypes untouched.
            if (typesJson != null) {
                payData.payTypes = new ArrayList<>();
                for (int i = 0; i < typesJson.length(); i++) {
                    // Entries for which readObj returns null are skipped, and the loop moves on to
                    // the next index.
                    JSONObject itemJson = readObj( typesJson, i);
                    if (itemJson != null) {
                        // The allowed set is chosen per item from PayConfig.useOverseasPayTypes,
                        // between the overseas and the domestic type arrays.
                        String[] allowTypes = PayConfig.useOverseasPayTypes() ? PayTypes.OVERSEAS_PAY_TYPES : PayTypes.DOMESTIC_PAY_TYPES;
                        String payType = readString(itemJson, "payType");
                        // For example, an item whose payType is missing from allowTypes is
                        // dropped. So is an allowed item that isNotSupportAli rejects.
                        if (PayTypeFilter.contains(payType, allowTypes) && !isNotSupportAli(payType)) {
                            PayType alltpayType = new PayType();
                            alltpayType.sort = readInt(itemJson, "sort");
                            alltpayType.name = readString(itemJson, "name");
                            alltpayType.promotion = readString(itemJson, "promotion");
                            alltpayType.payType = readString(itemJson, "payType");
                            alltpayType.recommend = readString(itemJson, "recommend");
                            payData.payTypes.add(alltpayType);
                        }
                    }
                }
            }
        }
        return payData;
    }

    /**
     * Returns true only in the overseas region, in one of two cases. Either
     * PayTypeFilter.isAlipayType matches and AppInstallChecker reports that app is not installed,
     * or PayTypeFilter.isRestrictedType matches. Outside that region it always returns false.
     */
    private boolean isNotSupportAli(String payType) {
        if (RegionHelper.isOverseas() && PayTypeFilter.isAlipayType(payType) && !AppInstallChecker.isAlipayInstalled(GlobalContext.getInstance().context)) {
            return true;
        }
        if (RegionHelper.isOverseas() && PayTypeFilter.isRestrictedType(payType)) {
            return true;
        }
        return false;
    }
}
