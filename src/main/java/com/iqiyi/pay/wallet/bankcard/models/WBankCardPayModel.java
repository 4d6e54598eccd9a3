/*
 * Holds payment order details as strings that start empty, including the SMS key, the expected
 * code length and the SMS template.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WBankCardPayModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
    public String order_code = "";
    public String create_time = "";
    public String order_status = "";
    public String fee = "";
    public String uid = "";
    public String pay_type = "";
    public String subject = "";
    public String partner = "";
    public String mobile = "";
    public String partner_order_no = "";
    public String extra_common_param = "";
    public String service_id = "";
    public String pid = "";
    public String sms_key = "";
    public String sms_code_length = "";
    //存储短信模板
    public String sms_template = "";
    /**
     * Unlike the other fields, jsonData has no default and starts as null.
     */
    public String jsonData;
}
