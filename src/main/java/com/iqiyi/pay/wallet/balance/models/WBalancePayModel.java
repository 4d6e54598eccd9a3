/*
 * Holds a balance payment response: code, message, order codes, status, fee, subject and result
 * data, all strings that start empty rather than null.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;

/**
 * 余额支付实体
 */
public class WBalancePayModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
    public String partner_order_code = "";
    public String order_code = "";
    public String status = "";
    public String fee = "";
    public String subject = "";
    public String resultData = "";
}
