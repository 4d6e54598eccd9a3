/*
 * Turns a payment-request response into PayDoPayData. An optional response wrapper is unwrapped
 * first: respcode and reason come from its header, and parsing continues with its result object.
 * From that object the top-level code, message and payType are read, and the payment parameters
 * come from its data object. Several keys are tried under two spellings, and the SMS fields are
 * filled only when payType is "70".
 */
package com.iqiyi.pay.vippayment.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.SmsPayData;
import com.iqiyi.pay.vippayment.models.PayDoPayData;

import org.json.JSONObject;

public class PayDoPayDataParser extends PayBaseParser<PayDoPayData> {

    @Nullable
    @Override
    public PayDoPayData parse(@NonNull JSONObject jObj) {
        PayDoPayData payDoPayData = new PayDoPayData();
            JSONObject responseObj;
            if (jObj.has("response")) {
                responseObj = jObj.optJSONObject("response");
                JSONObject headerObj = responseObj.optJSONObject("header");
                payDoPayData.respcode = readString(headerObj, "respcode", "");
                payDoPayData.reason = readString(headerObj, "reason", "");
                // Reassigning jObj makes the rest of the method read the result object; if result
                // is missing, jObj becomes null and only respcode and reason are filled.
                jObj = responseObj.optJSONObject("result");
            }
            if (jObj != null) {
                // optString without a fallback gives an empty string for missing keys, so once a
                // result object exists these fields are empty rather than null.
                payDoPayData.code = jObj.optString("code");
                payDoPayData.message = jObj.optString("message");
                // Falls back to the msg key when message is missing or empty.
                if (CommonUtils.isEmpty(payDoPayData.message)) {
                    payDoPayData.message = jObj.optString("msg");
                }
                payDoPayData.payType = jObj.optString("payType");
                payDoPayData.serviceCode = jObj.optString("serviceCode");
                payDoPayData.peopleId = jObj.optString("peopleId");

                JSONObject data = jObj.optJSONObject("data");
                if (data != null) {
                    // content is read twice: as a string it holds the raw value, which is the JSON
                    // text when content is an object, and only the object form supplies
                    // is_fp_open.
                    payDoPayData.content = data.optString("content");
                    JSONObject contentObject = data.optJSONObject("content");
                    if (contentObject != null) {
                        payDoPayData.isFingerprintOpen = contentObject.optString("is_fp_open");
                    }
                    payDoPayData.orderCode = data.optString("orderCode");
                    payDoPayData.sign = data.optString("sign");
                    payDoPayData.timeStamp = data.optString("timestamp");
                    // Each of these pairs tries the first spelling and uses the second only when
                    // the first is empty. For example, data with only timeStamp set still fills
                    // timeStamp.
                    if (CommonUtils.isEmpty(payDoPayData.timeStamp)) {
                        payDoPayData.timeStamp = data.optString("timeStamp");
                    }
                    payDoPayData.nonceNum = data.optString("noncestr");
                    if (CommonUtils.isEmpty(payDoPayData.nonceNum)) {
                        payDoPayData.nonceNum = data.optString("nonceNum");
                    }
                    payDoPayData.wpackage = data.optString("package");
                    payDoPayData.partnerId = data.optString("partnerid");
                    if (CommonUtils.isEmpty(payDoPayData.partnerId)) {
                        payDoPayData.partnerId = data.optString("partnerId");
                    }
                    payDoPayData.prepayId = data.optString("prepayid");
                    if (CommonUtils.isEmpty(payDoPayData.prepayId)) {
                        payDoPayData.prepayId = data.optString("prepayId");
                    }

                    payDoPayData.order_code = data.optString("order_code");
                    payDoPayData.orderCode = data.optString("orderCode");
                    payDoPayData.redirectUrl = data.optString("redirectUrl");
                    payDoPayData.orderId = data.optString("orderId", "");
                    // The url key feeds wxsign_url here and, for payType "70", the SMS data's url
                    // as well.
                    payDoPayData.wxsign_url = data.optString("url", "");
                    // The check uses the top-level payType read above, while the SMS object's own
                    // payType is read from data.
                    if ("70".equals(payDoPayData.payType)) {
                        payDoPayData.mSMPayData = new SmsPayData();
                        payDoPayData.mSMPayData.subNum = data.optString("subnum");
                        payDoPayData.mSMPayData.orderCode = data.optString("orderCode");
                        payDoPayData.mSMPayData.type = data.optString("type");
                        payDoPayData.mSMPayData.companyName = data.optString("companyname");
                        payDoPayData.mSMPayData.url = data.optString("url");
                        payDoPayData.mSMPayData.unsubCode = data.optString("unsubcode");
                        payDoPayData.mSMPayData.price = data.optString("price");
                        payDoPayData.mSMPayData.subCode = data.optString("subcode");
                        payDoPayData.mSMPayData.pName = data.optString("pname");
                        payDoPayData.mSMPayData.unsubNum = data.optString("unsubnum");
                        payDoPayData.mSMPayData.payType = data.optString("payType");
                        payDoPayData.mSMPayData.originPrice = data.optString("originprice");
                        payDoPayData.mSMPayData.mobile = data.optString("mobile");
                    }
                }
            }
        return payDoPayData;
    }
}
