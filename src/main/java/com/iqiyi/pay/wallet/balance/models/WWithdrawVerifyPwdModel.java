/*
 * Holds the password-check response for a withdrawal: the result, order, bank card and SMS
 * details. sms_code_length starts as the string "6", while the other strings start empty.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;

/**
 * 验证支付密码接口返回体
 */
public class WWithdrawVerifyPwdModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
    public int ret = 0;//验密结果
    public String order_code = "";
    public String fee = "";
    public int status = 0;
    public String bank = "";
    public String bank_card_no = "";
    public int card_id = 0;
    public String mobile = "";
    public String sms_key = "";
    public String sms_template = "";
    public String sms_code_length = "6";
}
