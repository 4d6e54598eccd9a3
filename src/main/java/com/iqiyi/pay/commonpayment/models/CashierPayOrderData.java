package com.iqiyi.pay.commonpayment.models;

import com.iqiyi.basepay.parser.PayBaseModel;

/**
 * The pay server's answer to a pay order: its code and message, the order and, under
 * business_data, what the pay channel needs to take the payment.
 */
public class CashierPayOrderData extends PayBaseModel {
    public String code = "";
    public String message = "";
    public String data = "";
    public String partner_order_no = "";
    public String pay_type = "";
    public String create_time = "";
    public String order_code = "";
    public String partner = "";
    public String key = "";
    public String pay_center_order_code = "";
    public String status = "";
    public String content = "";
    public String channelCode = "";
    public String channelData = "";
    public String channelMsg = "";
    public String wxsign_url = "";
    public String payData = "";
    public String appid = "";
    public String mpackage = "";
    public String prepayid = "";
    public String partnerid = "";
    public String noncestr = "";
    public String timestamp = "";
    public String sign = "";
    public String signType = "";
}
