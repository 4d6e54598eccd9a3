/*
 * Holds a user info verification result: transaction sequence, SMS and cache keys, order code, and
 * an int fee that starts at zero.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WVerifyUserInfoModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String trans_seq = "";
    public String sms_key = "";
    public String cache_key = "";
    public String order_code = "";
    public int fee = 0;
}
