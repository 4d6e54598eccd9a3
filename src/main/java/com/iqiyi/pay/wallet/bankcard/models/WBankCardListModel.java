/*
 * Holds a card listing: one full list plus separate debit and credit lists, all starting empty,
 * along with a code, message, user id and credit link.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

import java.util.ArrayList;

public class WBankCardListModel extends PayBaseModel {

    /**
     * Unlike the other fields, cardId has no default and starts as null.
     */
    public String cardId;
    public String code = "";
    public String message = "";
    public String uid = "";

    public ArrayList<WBankCardModel> cards = new ArrayList<>();
    public ArrayList<WBankCardModel> debitCards = new ArrayList<>();
    public ArrayList<WBankCardModel> creditCards = new ArrayList<>();
    public String credit_link_url = "";
}
