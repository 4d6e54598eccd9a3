/*
 * Holds the SMS request result: code, message, transaction sequence, cache and SMS keys, order
 * code and fee, all starting as empty strings.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WGetSmsModel extends PayBaseModel {
    public String code = "";
    public String msg = "";

    public String transSeq = "";
    public String cacheKey = "";
    public String smsKey = "";
    public String orderCode = "";
    public String fee = "";
}
