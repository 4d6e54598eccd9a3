/*
 * Adds security-setting fields to PayBaseModel: code and msg start null, password_set starts
 * false, phone, cardId and real_name start empty, and real_info starts as "0".
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;

public class WSecuritySettingModel extends PayBaseModel {
    public String code;
    public String msg;
    public boolean password_set;
    public String phone = "";
    public String cardId = "";

    public String real_name = "";
    public String real_info = "0";
}
