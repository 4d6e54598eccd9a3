/*
 * Builds a CashierPayOrderData from a pay-order JSON response. It reads the top-level code and
 * message, falling back to "msg" when "message" is empty. Order fields come from the "data"
 * object, and payment parameters come from its nested "business_data" object. A populated object
 * is returned even when either object is absent, with only the fields that were found set.
 */
package com.iqiyi.pay.commonpayment.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.pay.commonpayment.models.CashierPayOrderData;

import org.json.JSONObject;

public class CashierPayOrderDataParser extends PayBaseParser<CashierPayOrderData> {
    @Override
    @Nullable
    public CashierPayOrderData parse(@NonNull JSONObject json) {
        JSONObject object ;
        CashierPayOrderData data = new CashierPayOrderData();
        data.code = readString(json,"code");
        data.message = readString(json,"message");
        // A "message" that reads as empty is replaced by the "msg" value.
        if (CommonUtils.isEmpty(data.message))data.message = readString(json,"msg");
        object = readObj(json, "data");
        if (object != null) {
            // The whole "data" object is also kept as JSON text, so fields not read here can still
            // be reached.
            data.data = object.toString();
            data.partner_order_no = readString(object, "partner_order_no");
            data.pay_type = readString(object, "pay_type");
            data.create_time = readString(object, "create_time");
            data.order_code = readString(object, "order_code");
            data.partner = readString(object, "partner");
            data.key = readString(object, "key");
            data.pay_center_order_code = readString(object, "pay_center_order_code");
            data.status = readString(object, "status");
            data.content = readString(object, "content");
            data.channelCode = readString(object,"channel_code");
            data.channelData = readString(object,"channel_data");
            data.channelMsg = readString(object,"channel_msg");
            data.wxsign_url = readString(object,"url");
            // object now points at the nested "business_data", so every read below is scoped to
            // it. Without that object, only the order fields above are set.
            object = readObj(object, "business_data");
            if (object != null){
                data.payData = object.toString();
                data.appid = readString(object, "appid");
                data.mpackage = readString(object, "package");
                data.prepayid = readString(object, "prepayid");
                data.partnerid = readString(object, "partnerid");
                data.noncestr = readString(object, "noncestr");
                data.timestamp = readString(object, "timestamp");
                data.sign = readString(object, "sign");
                // The sign type is read from the key "sigtype", not "signType".
                data.signType = readString(object, "sigtype");
            }
        }
        return data;
    }
}
