package com.iqiyi.finance.smallchange.oldsmallchange.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;
import com.iqiyi.finance.security.bankcard.models.WBankCardModel;

import java.util.ArrayList;

/**
 * A small-change recharge: its quota and the user's bank cards, split into credit and debit.
 */
public class WRechargeModel extends FinanceBaseModel {
    public String code = "";
    public String msg = "";
    public String op = "";
    public int quota;
    public int used;
    public String uid = "";
    public ArrayList<WBankCardModel> cards = new ArrayList<>();
    public ArrayList<WBankCardModel> creditCards = new ArrayList<>();
    public ArrayList<WBankCardModel> debitCards = new ArrayList<>();
}
