/*
 * Holds parsed fields as public strings. jsonData starts as null, and every other field starts as
 * an empty string, so any field the parser never sets reads as empty rather than null.
 */
package com.iqiyi.finance.security.bankcard.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * A bank-card payment's order, or the SMS check it asks for, as WBankCardPayParser reads it.
 */
public class WBankCardPayModel extends FinanceBaseModel {
    public String jsonData;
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
    /**
     * The length is kept as text, so a caller has to parse it before using it as a number.
     */
    public String sms_code_length = "";
    public String sms_template = "";
}
