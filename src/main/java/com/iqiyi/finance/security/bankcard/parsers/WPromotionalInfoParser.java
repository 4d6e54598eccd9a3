/*
 * Parses a promotional-info response into WPromotionalInfoModel, with code and msg from the top
 * level and discount, phone-binding, display, user name, token and notices from data. It reads the
 * same data keys as the offer-and-gift parser except has_gift and gift_msg.
 */
package com.iqiyi.finance.security.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.finance.security.bankcard.models.WPromotionalInfoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WPromotionalInfoParser extends PayBaseParser<WPromotionalInfoModel> {

    @Override
    @Nullable
    public WPromotionalInfoModel parse(@NonNull JSONObject jsonObject) {
        WPromotionalInfoModel walletModel = new WPromotionalInfoModel();
        walletModel.code = readString(jsonObject, "code");
        walletModel.msg = readString(jsonObject, "msg");

        JSONObject dataJsonObject = readObj(jsonObject, "data");
        // Without data, only code and msg are set.
        if (null != dataJsonObject) {
            walletModel.off_price = readInt(dataJsonObject, "off_price");
            walletModel.has_off = readBoolean(dataJsonObject, "has_off", false);
            // The bindMobile key fills hasBindTel.
            walletModel.hasBindTel = readBoolean(dataJsonObject, "bindMobile", false);
            walletModel.display = readBoolean(dataJsonObject, "display", false);
            walletModel.userName = readString(dataJsonObject, "userName");
            walletModel.accessToken = readString(dataJsonObject, "accessToken");

            JSONArray docs = readArr(dataJsonObject, "docs");
            // noticeList is replaced only when docs exists, and optString turns each element into
            // a string.
            if (docs != null) {
                walletModel.noticeList = new ArrayList<>();
                for (int i = 0; i < docs.length(); i++) {
                    walletModel.noticeList.add(docs.optString(i));
                }
            }
        }
        return walletModel;
    }
}
