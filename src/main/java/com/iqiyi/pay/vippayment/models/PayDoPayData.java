/*
 * Plain data holder that PayDoPayDataParser fills from a payment request's response. Most String
 * fields start as empty strings. code, message, respcode and reason start null, and mSMPayData
 * stays null unless the parsed payType is "70".
 */
package com.iqiyi.pay.vippayment.models;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.feeds.SmsPayData;

public class PayDoPayData extends PayBaseModel {

    public String code;
    public String message;
    public String payType = "";
    public String serviceCode = "";
    public String content = "";
    public String orderCode = "";
    public String sign = "";
    public String timeStamp = "";
    public String nonceNum = "";
    public String wpackage = "";
    public String partnerId = "";
    public String prepayId = "";
    public String order_code = "";
    public String redirectUrl = "";
    public String orderId = "";
    public SmsPayData mSMPayData = null;
    public String wxsign_url = "";
    public String peopleId = "";
    public String respcode;
    public String reason;
    public String isFingerprintOpen = "";//是否开通指纹判断
}
