/*
 * Holds a response code, message, bank name and bank icon URL, each starting as an empty string.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WBankCardInfoModel extends PayBaseModel {
    public String code = "";
    public String msg = "";

    public String bankName = "";
    public String bankIconUrl = "";

}
