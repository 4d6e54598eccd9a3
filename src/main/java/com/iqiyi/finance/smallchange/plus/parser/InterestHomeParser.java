/*
 * Builds an InterestHomeModel from a response object: code and msg from the top level, then,
 * inside the data object, a page title, three URLs, a status and two optional sections, one for
 * new customers and one for old customers. Each section fills its own model class, and both
 * sections pass the entries of their cardList arrays through parseCard to get
 * InterestHomeModel.Card objects. A section missing from the JSON is stored as null on the main
 * model. A response with no data object yields a model holding only code and msg.
 */
package com.iqiyi.finance.smallchange.plus.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.finance.smallchange.plus.model.InterestHomeModel;
import com.iqiyi.finance.smallchange.plus.model.ProfitNewCustomerModel;
import com.iqiyi.finance.smallchange.plus.model.ProfitOldCustomerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestHomeParser extends PayBaseParser<InterestHomeModel> {

    /**
     * Returns the model it created rather than null, even when data is missing, so callers must
     * check code, msg or the null sections to tell an incomplete response apart.
     */
    @Nullable
    @Override
    public InterestHomeModel parse(@NonNull JSONObject jsonObject) {
        InterestHomeModel model = new InterestHomeModel();
        model.code = readString(jsonObject, "code");
        model.msg = readString(jsonObject, "msg");
        // optJSONObject yields null when data is absent or is not a JSON object, and that null
        // skips every field below.
        JSONObject jsonData = jsonObject.optJSONObject("data");
        // One array variable serves both the new and the old customer card lists; each section
        // reassigns it before its own null check, so no list is read twice.
        JSONArray jsonArray;
        if (jsonData != null) {
            model.title = readString(jsonData, "title");
            model.productIntroductionUrl = readString(jsonData, "productIntroductionUrl");
            model.accountInfoUrl = readString(jsonData, "accountInfoUrl");
            model.tradeDetailUrl = readString(jsonData, "tradeDetailUrl");
            model.status = readString(jsonData, "status");
            JSONObject newCustomerJsonObject = jsonData.optJSONObject("newCustomer");
            // Both section models start as null so that a section absent from the JSON ends up as
            // null on the main model.
            ProfitNewCustomerModel profitNewCustomerModel = null;
            ProfitOldCustomerModel profitOldCustomerModel = null;
            if (newCustomerJsonObject != null) {
                profitNewCustomerModel = new ProfitNewCustomerModel();
                profitNewCustomerModel.homeTitle = readString(newCustomerJsonObject, "homeTitle");
                profitNewCustomerModel.homeSubTitle = readString(newCustomerJsonObject, "homeSubTitle");
                profitNewCustomerModel.homeDetail = parseArrayToListString(newCustomerJsonObject, "homeDetail");
                profitNewCustomerModel.homeSubDetail = parseArrayToListString(newCustomerJsonObject, "homeSubDetail");
                jsonArray = readArr(newCustomerJsonObject, "cardList");

                if (jsonArray != null) {
                    // The list is sized to the array length, but entries for which readObj returns
                    // null are skipped, so it can be shorter: three entries with one null object
                    // give two cards. When cardList itself is absent, this parser does not assign
                    // the field.
                    profitNewCustomerModel.cardList = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = readObj(jsonArray, i);

                        InterestHomeModel.Card card = parseCard(object);

                        if (card != null) {
                            profitNewCustomerModel.cardList.add(card);
                        }
                    }
                }

                profitNewCustomerModel.rechargeButtonContent = readString(newCustomerJsonObject, "rechargeButtonContent");
                profitNewCustomerModel.rechargeButtonTip = readString(newCustomerJsonObject, "rechargeButtonTip");

                profitNewCustomerModel.withdrawButtonContent = readString(newCustomerJsonObject, "withdrawButtonContent");
            }
            // Assigned outside the if, so a missing newCustomer section sets the field to null.
            model.newCustomer = profitNewCustomerModel;

            JSONObject oldCustomerJsonObject = jsonData.optJSONObject("oldCustomer");
            if (oldCustomerJsonObject != null) {
                profitOldCustomerModel = new ProfitOldCustomerModel();
                profitOldCustomerModel.balance = readString(oldCustomerJsonObject, "balance");
                profitOldCustomerModel.balanceDesc = readString(oldCustomerJsonObject, "balanceDesc");
                profitOldCustomerModel.balanceUrl = readString(oldCustomerJsonObject, "balanceUrl");
                profitOldCustomerModel.commentDetail = readString(oldCustomerJsonObject, "commentDetail");
                profitOldCustomerModel.vipTitle = readString(oldCustomerJsonObject, "vipTitle");
                profitOldCustomerModel.vipStatus = readString(oldCustomerJsonObject, "vipStatus");
                profitOldCustomerModel.vipUrl = readString(oldCustomerJsonObject, "vipUrl");
                profitOldCustomerModel.vipStatusContent = readString(oldCustomerJsonObject, "vipStatusContent");
                profitOldCustomerModel.profitTip = readString(oldCustomerJsonObject, "profitTip");
                profitOldCustomerModel.interestTitle = readString(oldCustomerJsonObject, "interestTitle");
                profitOldCustomerModel.interest = readString(oldCustomerJsonObject, "interest");
                profitOldCustomerModel.interestTip = readString(oldCustomerJsonObject, "interestTip");
                profitOldCustomerModel.withdrawButtonContent = readString(oldCustomerJsonObject, "withdrawButtonContent");
                profitOldCustomerModel.rechargeButtonContent = readString(oldCustomerJsonObject, "rechargeButtonContent");
                profitOldCustomerModel.rechargeButtonTip = readString(oldCustomerJsonObject, "rechargeButtonTip");
                // The old customer section parses its cards the same way, but into its own list
                // built from its own array.
                jsonArray = readArr(oldCustomerJsonObject, "cardList");
                if (jsonArray != null) {
                    profitOldCustomerModel.cardList = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = readObj(jsonArray, i);
                        InterestHomeModel.Card card = parseCard(object);

                        if (card != null) {
                            profitOldCustomerModel.cardList.add(card);
                        }
                    }
                }
            }
            model.oldCustomer = profitOldCustomerModel;
        }
        return model;
    }

    /**
     * Maps one card entry to a Card with four string fields. A null entry returns null, and both
     * loops above rely on that to drop it.
     */
    public InterestHomeModel.Card parseCard(JSONObject jsonArrayItem) {
        InterestHomeModel.Card card = null;
        if (jsonArrayItem == null) {
            return null;
        }
        card = new InterestHomeModel.Card();
        card.cardTitle = readString(jsonArrayItem, "cardTitle");
        card.cardContent = readString(jsonArrayItem, "cardContent");
        card.cardDesc = readString(jsonArrayItem, "cardDesc");
        card.h5Url = readString(jsonArrayItem, "h5Url");
        return card;
    }
}
