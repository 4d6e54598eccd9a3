/*
 * Holds one page of balance detail results: response code and message, page number, total as a
 * string, and the row models.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;

import java.util.ArrayList;

/**
 * 余额明细model
 */
public class WBalanceDetailsModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
    public int page;
    public String total = "";
    public ArrayList<PayBaseModel> rows = new ArrayList<PayBaseModel>();
}
