/*
 * Plain data holder with public fields and no methods of its own.
 */
package com.iqiyi.finance.smallchange.oldsmallchange.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;
import com.iqiyi.finance.security.bankcard.models.WBankCardModel;

import java.util.ArrayList;

/**
 * A small-change withdrawal: balance, limits and the bank cards to withdraw to.
 */
public class WWithdrawModel extends FinanceBaseModel {
    /**
     * Every text field starts as "" and the list as empty, so an unset value reads as empty rather
     * than null; numbers start at 0.
     */
    public String code = "";
    public String message = "";
    public int balance;
    public int min_val;
    public int max_val;
    public String tip = "";
    public int day_rest_val;
    public String allow_all = "";
    public boolean isSetPayPwd;
    public ArrayList<WBankCardModel> cards = new ArrayList<>();
}
