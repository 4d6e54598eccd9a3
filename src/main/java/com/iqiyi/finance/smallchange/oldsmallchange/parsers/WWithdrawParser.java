/*
 * Builds a WWithdrawModel from a withdrawal response. Code and message come from the top level;
 * balance, min/max and daily-rest limits, tip, allow_all and the password flag come from data.
 * Each entry of data.cards is parsed into a WBankCardModel and appended to model.cards. Without a
 * data object only code and message are set.
 */
package com.iqiyi.finance.smallchange.oldsmallchange.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.feeds.LogUtil;
import com.iqiyi.finance.security.bankcard.models.WBankCardModel;
import com.iqiyi.finance.smallchange.oldsmallchange.models.WWithdrawModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class WWithdrawParser extends PayBaseParser<WWithdrawModel> {

    @Nullable
    @Override
    public WWithdrawModel parse(@NonNull JSONObject jsonData) {
        WWithdrawModel model = new WWithdrawModel();
        model.code = readString(jsonData, "code");
        model.message = readString(jsonData, "message");
        JSONObject dataJson = readObj(jsonData, "data");
        // Starts as an empty array, so the loop below is skipped when data is absent.
        JSONArray cardsArr = new JSONArray();
        if (dataJson != null) {
            model.balance = readInt(dataJson, "balance");
            model.min_val = readInt(dataJson, "min_val");
            model.max_val = readInt(dataJson, "max_val");
            model.tip = readString(dataJson, "tip");
            model.day_rest_val = readInt(dataJson, "day_rest_val");
            model.allow_all = readString(dataJson, "allow_all");
            model.isSetPayPwd = readBoolean(dataJson,"password_set");
            // 银行卡列表
            cardsArr = readArr(dataJson, "cards");
            // The card list is emptied only when data exists, so afterwards it holds just this
            // response's cards.
            model.cards.clear();
        }
        // A failing entry is logged and ends the loop, and cards added before it remain. For
        // example, with three entries and a bad second one, model.cards holds one card.
        try {
            if (null != cardsArr && cardsArr.length() != 0) {

                for (int i = 0; i < cardsArr.length(); i++) {
                    WBankCardModel bankCardModel = new WBankCardModel();
                    bankCardModel.parasCard(cardsArr.getJSONObject(i));
                    model.cards.add(bankCardModel);
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return model;
    }

}
