/*
 * Builds a WBankCardListModel from a card-list response. It reads the top-level code and message,
 * then uid, the credit link and optional spread info from data. Each entry of data.cards becomes a
 * WBankCardModel and goes into the credit or debit list, and every card also goes into cards, so
 * cards holds both kinds together.
 */
package com.iqiyi.finance.security.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.feeds.CardSpreadInfo;
import com.iqiyi.feeds.LogUtil;
import com.iqiyi.finance.security.bankcard.models.WBankCardListModel;
import com.iqiyi.finance.security.bankcard.models.WBankCardModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class WBankCardListParser extends PayBaseParser<WBankCardListModel> {

    @Override
    @Nullable
    public WBankCardListModel parse(@NonNull JSONObject jsonObject) {
        WBankCardListModel walletModel = new WBankCardListModel();
        walletModel.code = readString(jsonObject, "code");
        walletModel.message = readString(jsonObject, "message");
        JSONObject dataJsonObject = readObj(jsonObject, "data");
        // Starts as an empty array, so a missing data object reaches the early return below with
        // all lists empty.
        JSONArray tempCardsArr = new JSONArray();
        if (null != dataJsonObject) {
            walletModel.uid = readString(dataJsonObject, "uid");
            walletModel.credit_link_url = readString(dataJsonObject, "credit_link_url");
            tempCardsArr = readArr(dataJsonObject, "cards");
            walletModel.cards.clear();

            JSONObject cardSpreadInfo = readObj(dataJsonObject, "card_spread_info");
            // card_spread_info stays null unless data contains that object.
            if (cardSpreadInfo != null) {
                CardSpreadInfo cardSpreadInfoModel = new CardSpreadInfo();
                walletModel.card_spread_info = cardSpreadInfoModel;
                cardSpreadInfoModel.setTitle(readString(cardSpreadInfo, "title"));
                cardSpreadInfoModel.setLinkUrl(readString(cardSpreadInfo, "link_url"));
                cardSpreadInfoModel.setDesc(readString(cardSpreadInfo, "desc"));
                cardSpreadInfoModel.setIconUrl(readString(cardSpreadInfo, "icon_url"));
                cardSpreadInfoModel.setButtonDesc(readString(cardSpreadInfo, "button_desc"));
                cardSpreadInfoModel.setBgUrl(readString(cardSpreadInfo, "bg_url"));
            }
        }

        try {
            // A null or empty cards array returns the model with no cards.
            if (tempCardsArr == null || tempCardsArr.length() == 0) {
                return walletModel;
            }

            walletModel.cards.clear();
            walletModel.creditCards.clear();
            walletModel.debitCards.clear();
            for (int i = 0; i < tempCardsArr.length(); i++) {
                WBankCardModel savedCard = new WBankCardModel();
                savedCard.parasCard(tempCardsArr.getJSONObject(i));
                // Only the exact credit-card label goes to creditCards; any other value, including
                // an empty type, counts as debit.
                if (savedCard.card_type.equals("信用卡")) {
                    walletModel.creditCards.add(savedCard);
                } else {
                    walletModel.debitCards.add(savedCard);
                }
                walletModel.cards.add(savedCard);
            }
        } catch (Exception e) {
            // A failure, such as an entry that is not an object, is logged and the cards added so
            // far stay: if the third of four entries fails, each list keeps what the first two
            // gave.
            LogUtil.logException(e);
        }
        return walletModel;
    }
}
