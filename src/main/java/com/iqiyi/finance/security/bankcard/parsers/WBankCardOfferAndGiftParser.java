/*
 * Parses an offer-and-gift response into WBankCardOfferAndGiftModel, reading code and msg from the
 * top level and the discount, gift, phone-binding, user and notice fields from data.
 */
package com.iqiyi.finance.security.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.finance.security.bankcard.models.WBankCardOfferAndGiftModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WBankCardOfferAndGiftParser extends PayBaseParser<WBankCardOfferAndGiftModel> {

    @Override
    @Nullable
    public WBankCardOfferAndGiftModel parse(@NonNull JSONObject jsonObject) {
        WBankCardOfferAndGiftModel walletModel = new WBankCardOfferAndGiftModel();
        walletModel.code = readString(jsonObject, "code");
        walletModel.msg = readString(jsonObject, "msg");

        JSONObject dataJsonObject = readObj(jsonObject, "data");
        // Nothing under data is read when data is absent, so these fields keep the model's initial
        // values.
        if (null != dataJsonObject) {
            walletModel.off_price = readInt(dataJsonObject, "off_price");
            walletModel.has_off = readBoolean(dataJsonObject, "has_off", false);
            walletModel.has_gift = readBoolean(dataJsonObject, "has_gift", false);
            walletModel.gift_msg = readString(dataJsonObject, "gift_msg");
            // The JSON keys differ from the field names here: bindMobile fills hasBindTel and
            // display fills isShowPromotionNotice.
            walletModel.hasBindTel = readBoolean(dataJsonObject, "bindMobile", false);
            walletModel.isShowPromotionNotice = readBoolean(dataJsonObject, "display", false);
            walletModel.userName = readString(dataJsonObject, "userName");
            walletModel.accessToken = readString(dataJsonObject, "accessToken");

            JSONArray docs = readArr(dataJsonObject, "docs");
            // noticeList is replaced only when docs is present, and optString turns each element
            // into a string, so ["a",2] gives "a" and "2".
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
