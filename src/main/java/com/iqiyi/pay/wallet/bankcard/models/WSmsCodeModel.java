/*
 * Holds an SMS code response with order, cache key, SMS key, transaction sequence and channel
 * response fields, plus raw jsonData, all starting as empty strings.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WSmsCodeModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String order_code = "";
    public String cache_key = "";
    public String channel_resp_code = "";
    public String channel_resp_msg = "";
    public String sms_key = "";
    public String trans_seq = "";

    public String jsonData = "";
}
