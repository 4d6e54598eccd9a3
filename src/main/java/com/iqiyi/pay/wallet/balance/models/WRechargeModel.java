/*
 * Holds recharge-page data: response code and message, the selected card id, op, the quota and
 * used values, uid and isSetPayPwd, and three bank-card lists (all, debit and credit) that start
 * empty rather than null.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardModel;

import java.util.ArrayList;

/**
 * 充值实体
 */
public class WRechargeModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String cardId;//卡号
    public String op;
    public int quota;

    public ArrayList<WBankCardModel> cards = new ArrayList<WBankCardModel>();
    public ArrayList<WBankCardModel> debitCards = new ArrayList<WBankCardModel>();
    public ArrayList<WBankCardModel> creditCards = new ArrayList<WBankCardModel>();

    public String uid;
    public boolean isSetPayPwd;
    public int used;
}
