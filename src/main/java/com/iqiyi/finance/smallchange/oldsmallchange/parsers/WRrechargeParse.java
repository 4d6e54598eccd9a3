/*
 * Turns a recharge response JSON into a WRechargeModel. parse reads the top-level code and msg,
 * then op, quota and used under data, then uid and the card array under data.card_data. It hands
 * that array to parseCards, which sorts the bank cards into credit and debit lists. Missing
 * objects are skipped, so a response without data yields a model with only code and msg set.
 */
package com.iqiyi.finance.smallchange.oldsmallchange.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.feeds.LogUtil;
import com.iqiyi.finance.security.bankcard.models.WBankCardModel;
import com.iqiyi.finance.smallchange.oldsmallchange.models.WRechargeModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class WRrechargeParse extends PayBaseParser<WRechargeModel> {

    // 解析银行卡列表，按信用卡和借记卡分开
    private void parseCards(JSONArray modeArr, WRechargeModel model) {
        // Any exception, such as a malformed entry, is logged and ends the loop. Cards already
        // sorted stay in their lists.
        try {
            // The lists are cleared only for a non-empty array. A null or empty card array leaves
            // them as they were.
            if (null != modeArr && modeArr.length() != 0) {
                model.cards.clear();
                model.creditCards.clear();
                model.debitCards.clear();
                for (int i = 0; i < modeArr.length(); i++) {
                    WBankCardModel bankCardModel = new WBankCardModel();
                    bankCardModel.parasCard(modeArr.getJSONObject(i));
                    // Entries whose card_type equals the credit-card label go to creditCards.
                    // Every other value, including an empty string, goes to debitCards.
                    if (bankCardModel.card_type.equals("信用卡")) {
                        model.creditCards.add(bankCardModel);
                    } else {
                        model.debitCards.add(bankCardModel);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }


    @Nullable
    @Override
    public WRechargeModel parse(@NonNull JSONObject json) {
        WRechargeModel model = new WRechargeModel();
        model.code = readString(json, "code");
        model.msg = readString(json, "msg");
        JSONObject dataJson = readObj(json, "data");
        if (dataJson != null) {
            model.op = readString(dataJson, "op");
            model.quota = readInt(dataJson, "quota");
            model.used = readInt(dataJson, "used");
            JSONObject cardDataJson = readObj(dataJson, "card_data");
            if (cardDataJson != null) {
                model.uid = readString(cardDataJson, "uid");
                parseCards(readArr(cardDataJson, "cards"), model);
            }
        }
        return model;
    }
}
