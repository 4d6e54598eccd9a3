package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * Recharge page data: bank name, icon and card number, response code and message, fee limits as
 * ints, activity fee and balance as longs, and tip texts.
 */
public class RechargeData extends FinanceBaseModel{
    public String bankName;

    public String bankIcon;

    public String cardNum;

    public String code;

    public String msg;

    public int maxFee;

    public int minFee;

    public long activityFee;

    public long balance;

    public String tips;

    public String isPwdSet;

    public String withdrawTip;

    public String withdrawTimeTip;
}
