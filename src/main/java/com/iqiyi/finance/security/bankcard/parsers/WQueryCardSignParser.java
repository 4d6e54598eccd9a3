/*
 * Parses a card-signing query into WQueryCardSignModel, where data is an array and only its first
 * element supplies partner, isSigned and tip.
 */
package com.iqiyi.finance.security.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.feeds.LogUtil;
import com.iqiyi.finance.security.bankcard.models.WQueryCardSignModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WQueryCardSignParser extends PayBaseParser<WQueryCardSignModel> {

    @Override
    @Nullable
    public WQueryCardSignModel parse(@NonNull JSONObject jsonObject) {
        WQueryCardSignModel walletModel = new WQueryCardSignModel();
        walletModel.code = readString(jsonObject, "code");
        walletModel.msg = readString(jsonObject, "msg");
        JSONArray dataArr = readArr(jsonObject, "data");
        // A missing or empty data array leaves those three fields at their initial values, and
        // later elements are ignored, so a two-item array is read only at index 0.
        if (dataArr != null && dataArr.length() > 0) {
            try {
                // getJSONObject throws JSONException when the first element is not an object; the
                // exception is logged and the model is still returned.
                JSONObject dataJsonObject = dataArr.getJSONObject(0);
                if (null != dataJsonObject) {
                    walletModel.partner = readString(dataJsonObject, "partner");
                    walletModel.isSigned = readBoolean(dataJsonObject, "isSigned");
                    walletModel.tip = readString(dataJsonObject, "tip");
                }
            } catch (JSONException e) {
                LogUtil.logException(e);
            }
        }
        return walletModel;
    }
}
