/*
 * Holds the withdrawal response: code, message and tip, the integer balance with its minimum,
 * maximum and remaining daily limits, the allow_all flag as a string, and the bank cards, plus
 * cardId and isSetPayPwd.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额提现接口返回实体
 */
public class WWithdrawModel extends PayBaseModel {

    public String code = "";
    public String message = "";
    public String tip = "";

    public int balance = 0;//余额
    public int min_val = 0;//金额限制（最小值）
    public int max_val = 0;//金额限制（最大值）
    public int day_rest_val = 0;//每日剩余额度
    public String allow_all = "";//全部提现

    public List<WBankCardModel> cards = new ArrayList<WBankCardModel>();

    public String cardId;
    public boolean isSetPayPwd;
}
