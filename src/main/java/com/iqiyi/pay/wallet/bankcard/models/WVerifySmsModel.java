/*
 * Every field is a string that starts empty, so the order status and the password and contract
 * flags are carried as text rather than booleans.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

/**
 * 验证短信接口返回的Model
 */

public class WVerifySmsModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String jsonData = "";
    public String orderCode = "";
    public String cardId = "";

    public String orderStatus = "";
    public String hasPwd = "";
    public String isContract = "";
}
