/*
 * Holds an SMS code verification result whose strings start empty, with fee as an int that starts
 * at zero.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WVerifySmsCodeModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String order_code = "";
    /**
     * order_status, has_pwd and result are strings, not booleans.
     */
    public String order_status = "";
    public String has_pwd = "";

    public String user_id = "";
    public String trans_seq = "";
    public String cache_key = "";
    public String sms_key = "";
    public String telphone = "";
    public String result = "";
    public String card_id = "";

    public int fee;

    public String fromSwitchPage = "";
}
