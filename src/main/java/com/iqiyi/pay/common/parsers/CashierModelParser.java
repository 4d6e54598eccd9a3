/*
 * Chooses the cashier model type from data.cashier_type: "common" builds a CashierInfo and "qidou"
 * builds a RechargeInfo, both from the whole response object. Any other type gives null. A
 * response without "data" gives a model with nothing filled in.
 */
package com.iqiyi.pay.common.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.common.models.CashierInfo;
import com.iqiyi.pay.common.models.CashierModel;
import com.iqiyi.pay.qidou.models.RechargeInfo;

import org.json.JSONObject;

public class CashierModelParser extends PayBaseParser<CashierModel> {
    @Override
    @Nullable
    public CashierModel parse(@NonNull JSONObject obj) {
        CashierModel model = new CashierModel();
        JSONObject dataObj = obj.optJSONObject("data");
        if (dataObj != null) {
            // optString returns "" for a missing key, so the switch never gets null, and a missing
            // type goes to the default branch.
            model.cashierType = dataObj.optString("cashier_type");

            switch (model.cashierType) {
                case "common":
                    // The whole object is passed because CashierInfo reads code and msg at the top
                    // level and then its own "data".
                    model.cashierInfoObject = new CashierInfo(obj);
                    break;
                case "qidou":
                    model.cashierInfoObject = new RechargeInfo(obj);
                    break;
                default:
                    // An unknown cashier type makes the parser return null.
                    model = null;
                    break;
            }

        }
        return model;
    }
}
