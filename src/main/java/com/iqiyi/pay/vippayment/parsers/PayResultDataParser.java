/*
 * Builds a PayResultData from a payment-result response, unwrapping an optional response.result
 * envelope first. Plain fields come straight from the data object. Small helpers turn nested JSON
 * into model objects: redLayer becomes WXHBData, gift entries become a sorted VipGift list, and
 * the nodeLocation block becomes single Location titles plus Location and ResultLocation lists.
 * Each helper returns null for absent input, so a missing section leaves its field null.
 */
package com.iqiyi.pay.vippayment.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.pay.vip.models.Location;
import com.iqiyi.pay.vip.models.ResultLocation;
import com.iqiyi.pay.vippayment.models.PayResultData;
import com.iqiyi.pay.vippayment.models.WXHBData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayResultDataParser extends PayBaseParser<PayResultData> {

    /**
     * Returns null for a null object; otherwise icon, text and url are each an empty string when
     * their key is missing.
     */
    private Location readLocation(JSONObject object){
        if (object == null) {
            return null;
        } else {
            Location location = new Location();
            location.icon = object.optString("icon");
            location.text = object.optString("text");
            location.url = object.optString("url");
            return location;
        }
    }

    /**
     * Returns null for a null or empty array. An array whose entries are all non-objects yields an
     * empty list instead, since such entries are skipped.
     */
    private List<Location> readLocationList(JSONArray locationArr) {

        if (locationArr == null || locationArr.length() <= 0) {
            return null;
        }
        List<Location> list = new ArrayList<>();
        for (int i = 0; i < locationArr.length(); i++) {

            JSONObject object = locationArr.optJSONObject(i);
            if (object == null) {
                continue;
            }
            list.add(readLocation(object));

        }
        return list;
    }

    /**
     * Uses the same skipping rule as readLocationList but reads more fields per entry; the JSON
     * key targetVipType is stored in the vipType field.
     */
    private List<ResultLocation> readResultLocation(JSONArray firstArr) {
        if (firstArr == null || firstArr.length() <= 0) {
            return null;
        }
        List<ResultLocation> lists = new ArrayList<>();
        for (int i = 0; i < firstArr.length(); i++) {
            JSONObject firstObj = firstArr.optJSONObject(i);
            if (firstObj == null) {
                continue;
            }
            ResultLocation location = new ResultLocation();
            location.icon = firstObj.optString("icon");
            location.text = firstObj.optString("text");
            location.url = firstObj.optString("url");
            location.subheading = firstObj.optString("subheading");
            location.urlType = firstObj.optString("urlType");
            location.marketingText = firstObj.optString("marketingText");
            location.fc = firstObj.optString("fc");
            location.phone = firstObj.optString("phone");
            location.needPhone = firstObj.optString("needPhone");
            location.buttonStyle = firstObj.optString("buttonStyle");
            location.buttonText = firstObj.optString("buttonText");
            location.vipType = firstObj.optString("targetVipType");
            location.pingBack = firstObj.optString("pingBack");
            lists.add(location);
        }
        return lists;
    }

    /**
     * Takes the whole data object and looks for its redLayer child, returning null when either one
     * is missing.
     */
    private WXHBData readhbData(JSONObject jddata) {
        if (jddata == null) {
            return null;
        }
        JSONObject wxHBObj = jddata.optJSONObject("redLayer");
        if (wxHBObj == null) {
            return null;
        }
        WXHBData wxhbData = new WXHBData();
        wxhbData.redBgUrl = wxHBObj.optString("redIcon");
        wxhbData.redTitle = wxHBObj.optString("redTitle");
        wxhbData.redDecs = wxHBObj.optString("redDesc");
        wxhbData.redBtn = wxHBObj.optString("redButtonName");
        wxhbData.redShareUrl = wxHBObj.optString("redShareLink");
        wxhbData.redShareTitle = wxHBObj.optString("redShareTitle");
        wxhbData.redShareDesc = wxHBObj.optString("redShareDesc");
        wxhbData.redShareIcon = wxHBObj.optString("redShareIcon");
        return wxhbData;
    }

    @Nullable
    @Override
    public PayResultData parse(@NonNull JSONObject jObj) {
        // Returns a new model on every path; fields whose keys are absent keep their PayResultData
        // defaults.
        PayResultData payResultData = new PayResultData();
        if (jObj.has("response")) {
            // Only the wrapper's result object is used and the header is not read; jObj becomes
            // null when result is absent, which skips all field parsing.
            jObj = jObj.optJSONObject("response").optJSONObject("result");
        }
        if (jObj != null) {
            payResultData.code = jObj.optString("code");
            payResultData.message = jObj.optString("message");
            if (CommonUtils.isEmpty(payResultData.message)) {
                payResultData.message = jObj.optString("msg");
            }
            payResultData.payType = jObj.optString("payType");

            JSONObject data = jObj.optJSONObject("data");
            if (data != null) {
                payResultData.name = data.optString("name");
                payResultData.amount = data.optString("amount");
                payResultData.pid = data.optString("pid");
                payResultData.deadline = data.optString("deadline");
                payResultData.unit = data.optString("unit");
                payResultData.orderCode = data.optString("orderCode");
                payResultData.orderId = data.optString("orderId", "");
                // optInt gives 0 when a key is missing or its value cannot be turned into a
                // number.
                payResultData.fee = data.optInt("fee");
                payResultData.originalPrice = data.optInt("originalPrice");
                payResultData.prompts = data.optString("prompts");
                payResultData.monetaryUnit = data.optString("monetaryUnit");
                payResultData.vodPrice = data.optInt("vodPrice");
                payResultData.vodName = data.optString("vodName");
                payResultData.vodDeadline = data.optString("vodDeadline");

                // gifts stays null when the key is absent or its array is empty, but becomes an
                // empty list when every entry lacks a name.
                if (data.has("gifts")) {
                    JSONArray jArr = data.optJSONArray("gifts");
                    if (jArr != null && jArr.length() > 0) {
                        int len = jArr.length();
                        ArrayList<PayResultData.VipGift> gifts = new ArrayList<PayResultData.VipGift>(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject giftObj = jArr.optJSONObject(i);
                            if (giftObj != null) {
                                PayResultData.VipGift gift = new PayResultData.VipGift(giftObj);
                                if (gift.isValid()) {
                                    gifts.add(gift);
                                }
                            }
                        }
                        // Sorting uses VipGift.compareTo, so gifts are ordered by unit and then by
                        // amount, both descending as strings.
                        Collections.sort(gifts);
                        payResultData.gifts = gifts;
                    }
                }

                payResultData.wxhbData = readhbData(data);
                payResultData.vipType = data.optString("vipType", "");
                JSONObject nodeObject = data.optJSONObject("nodeLocation");
                if (nodeObject != null) {
                    // Each title lookup returns null when its key is missing, so titleOne can be
                    // null while titleTwo is set, or the other way round.
                    payResultData.titleOne = readLocation(nodeObject.optJSONObject("payResultLocationTitleOne"));
                    payResultData.titleTwo = readLocation(nodeObject.optJSONObject("payResultLocationTitleTwo"));
                    payResultData.titleThreeList = readLocationList(nodeObject.optJSONArray("payResultLocationThree"));

                    JSONArray listOne = nodeObject.optJSONArray("payResultLocationOne");
                    // This length check repeats the one inside readResultLocation, so an empty
                    // array leaves firstResultList null either way.
                    if (listOne != null && listOne.length() > 0) {
                        payResultData.firstResultList = readResultLocation(listOne);
                    }
                    JSONArray listTwo = nodeObject.optJSONArray("payResultLocationTwo");
                    if (listTwo != null && listTwo.length() > 0) {
                        payResultData.secResultList = readResultLocation(listTwo);
                    }
                }

            }


        }
        return payResultData;
    }

}
