/*
 * Turns a bank-card list response into a WBankCardListModel. It reads code and message from the
 * top level, then uid, credit_link_url, an optional card_spread_info block and the cards array
 * from data. WBankCardModel.parasCard parses each card, which is then added to cards and to
 * exactly one of creditCards or debitCards.
 */
package com.velreren.financesdk.forpay.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.CardSpreadInfo;
import com.iqiyi.feeds.ErrorLogger;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardListModel;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardModel;
import com.iqiyi.basepay.parser.PayBaseParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class WBankCardListParser extends PayBaseParser<WBankCardListModel> {
    /**
     * Never returns null here: a model comes back even when data is missing. card_spread_info
     * stays null unless the block is present.
     */
    @Nullable
    @Override
    public WBankCardListModel parse(@NonNull JSONObject json) {
        WBankCardListModel retBean = new WBankCardListModel();
        retBean.code = readString(json, "code");
        retBean.message = readString(json, "message");
        JSONObject data = readObj(json, "data");
        // Empty default, so a response without a data object takes the early return below with all
        // card lists empty.
        JSONArray cards = new JSONArray();
        if (data != null) {
            retBean.uid = readString(data, "uid");
            retBean.credit_link_url = readString(data, "credit_link_url");
            cards = readArr(data, "cards");
            retBean.cards.clear();
            JSONObject mCardSpreadObj = readObj(data, "card_spread_info");
            if (null != mCardSpreadObj) {
                CardSpreadInfo mCardSpreadInfo = new CardSpreadInfo();
                retBean.card_spread_info = mCardSpreadInfo;
                mCardSpreadInfo.setTitle(readString(mCardSpreadObj, "title"));
                mCardSpreadInfo.setLinkUrl(readString(mCardSpreadObj, "link_url"));
                mCardSpreadInfo.setDesc(readString(mCardSpreadObj, "desc"));
                mCardSpreadInfo.setIconUrl(readString(mCardSpreadObj, "icon_url"));
                mCardSpreadInfo.setButtonDesc(readString(mCardSpreadObj, "button_desc"));
                mCardSpreadInfo.setBgUrl(readString(mCardSpreadObj, "bg_url"));
            }
        }
        try {
            // Covers a null read for a missing cards key as well as an empty array; both end with
            // empty lists.
            if (cards == null || cards.length() == 0) {
                return retBean;
            }
            retBean.cards.clear();
            retBean.creditCards.clear();
            retBean.debitCards.clear();
            WBankCardModel bankCard;
            // A non-object element makes getJSONObject throw, and the catch below ends the loop
            // while keeping cards already added. For example, [card, "x", card] yields one card in
            // cards.
            for (int i = 0; i < cards.length(); i++) {
                bankCard = new WBankCardModel();
                bankCard.parasCard(cards.getJSONObject(i));
                // 信用卡
                if (bankCard.card_type.equals("信用卡")) {
                    retBean.creditCards.add(bankCard);
                } else {
                    retBean.debitCards.add(bankCard);
                }
                retBean.cards.add(bankCard);
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return retBean;
    }


}
