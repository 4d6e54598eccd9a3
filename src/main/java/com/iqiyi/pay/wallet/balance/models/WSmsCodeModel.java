/*
 * Holds the SMS verification setup response: code, message, user id and sms_key, each starting as
 * an empty string.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;

/**
 * 开通短信验证model
 */
public class WSmsCodeModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
    public String uid = "";//用户id
    public String sms_key = "";
}
