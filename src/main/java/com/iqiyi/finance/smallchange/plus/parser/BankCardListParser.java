/*
 * Turns one JSON object describing a bank card into a BankCardListModel by reading six string
 * fields and handing them straight to the model's constructor.
 */
package com.iqiyi.finance.smallchange.plus.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.finance.smallchange.plus.model.BankCardListModel;

import org.json.JSONObject;

public class BankCardListParser extends PayBaseParser<BankCardListModel> {

    @Nullable
    @Override
    public BankCardListModel parse(@NonNull JSONObject jsonObject) {
        String bankCode = readString(jsonObject, "bankCode");
        String bankName = readString(jsonObject, "bankName");
        String iconLink = readString(jsonObject, "iconLink");
        String tip = readString(jsonObject, "tip");
        String status = readString(jsonObject, "status");
        String statusDes = readString(jsonObject, "statusDes");
        // The arguments must stay in this order to match the constructor, and since all six are
        // strings, swapping two such as tip and status would still compile but store values in the
        // wrong fields.
        BankCardListModel bankCardListModel = new BankCardListModel(bankCode, bankName, iconLink,
                tip, status, statusDes);
        return bankCardListModel;
    }
}
