/*
 * Holds a recharge order response. The fields code, message, pay_center_order_code, pay_type and
 * data start null, while the others, including appid, mpackage, prepayid, partnerid, noncestr,
 * timestamp and sign, start as empty strings.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;

public class WRechargeOrderModel extends PayBaseModel {
    public String code;
    public String message;
    public String pay_center_order_code;
    public String pay_type;
    public String create_time = "";
    public String status = "";
    public String orderCode = "";
    public String appid = "";
    public String mpackage = "";
    public String prepayid = "";
    public String partnerid = "";
    public String noncestr = "";
    public String timestamp = "";
    public String sign = "";
    public String data;
    public String content = "";
}
