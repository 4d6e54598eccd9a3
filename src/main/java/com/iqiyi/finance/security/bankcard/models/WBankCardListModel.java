/*
 * Data holder for a bank-card list response, filled by WBankCardListParser. cards holds every card
 * and debitCards and creditCards split them by type; card_spread_info is set only when the
 * response has it.
 */
package com.iqiyi.finance.security.bankcard.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;
import com.iqiyi.feeds.CardSpreadInfo;

import java.util.ArrayList;

public class WBankCardListModel extends FinanceBaseModel {

    public String code = "";
    public String message = "";
    public String uid = "";
    public String cardId;
    public ArrayList<WBankCardModel> cards = new ArrayList<>();
    public ArrayList<WBankCardModel> debitCards = new ArrayList<>();
    public ArrayList<WBankCardModel> creditCards = new ArrayList<>();
    public String credit_link_url = "";

    public CardSpreadInfo card_spread_info;
}
