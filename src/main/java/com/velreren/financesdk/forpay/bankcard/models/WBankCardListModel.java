/*
 * Holds one bank-card list query result: code, message, uid, credit_link_url, an optional
 * CardSpreadInfo, and every card both in cards and in the credit or debit split list.
 */
package com.velreren.financesdk.forpay.bankcard.models;

import com.iqiyi.feeds.CardSpreadInfo;
import com.iqiyi.basepay.parser.PayBaseModel;

import java.util.ArrayList;

public class WBankCardListModel extends PayBaseModel {

    public String code = "";
    public String message = "";


    public String uid = "";
    public String cardId;
    public ArrayList<WBankCardModel> cards = new ArrayList<>();
    public ArrayList<WBankCardModel> debitCards = new ArrayList<>();//储蓄卡
    public ArrayList<WBankCardModel> creditCards = new ArrayList<>();//信用卡
    public String credit_link_url = "";//开通信用卡地址
    public CardSpreadInfo card_spread_info;

}
