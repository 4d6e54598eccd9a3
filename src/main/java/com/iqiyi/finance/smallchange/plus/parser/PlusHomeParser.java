/*
 * Builds a PlusHomeModel from a home page response: code and msg from the top level, then, under
 * data, the title, login and password flags, status, a list of button texts, and five optional
 * blocks: a not-logged-in view, a wallet, a qiyiWallet, a popup list and a bonus. Each block is
 * parsed only when present, and the model field for an absent block is set to null. Product arrays
 * in the notLogin and wallet blocks go through parseProductModel, while the qiyiWallet block uses
 * parseQiyiWalletProductModel because its products carry a different set of keys. Each popup is
 * built as a WLoanDialogModel holding a BizModel with a nested BizParamsModel.
 */
package com.iqiyi.finance.smallchange.plus.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.commonbusiness.idcard.model.UploadIDCardProtocolModel;
import com.iqiyi.finance.smallchange.plus.model.BasePlusHomeWalletModel;
import com.iqiyi.finance.smallchange.plus.model.PlusHomeModel;
import com.iqiyi.finance.smallchange.plus.model.PlusHomeNotLoginModel;
import com.iqiyi.finance.smallchange.plus.model.PlusHomeQiyiWalletModel;
import com.iqiyi.finance.smallchange.plus.model.PlusHomeWalletModel;
import com.iqiyi.pay.biz.BizModel;
import com.iqiyi.pay.finance.models.WLoanDialogModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlusHomeParser extends PayBaseParser<PlusHomeModel> {

    /**
     * Reads one protocol entry into an UploadIDCardProtocolModel, keeping checked as a string
     * rather than a boolean. A null entry returns null, which lets the ocrProtocol loop skip it.
     */
    public UploadIDCardProtocolModel getUpLoadProtocolModel(JSONObject jObj) {
        if (jObj == null) return null;
        UploadIDCardProtocolModel upLoadProtocolModel = new UploadIDCardProtocolModel();
        upLoadProtocolModel.protocolName = readString(jObj, "protocolName");
        upLoadProtocolModel.protocolUrl = readString(jObj, "protocolUrl");
        upLoadProtocolModel.checked = readString(jObj, "checked");
        return upLoadProtocolModel;
    }

    @Nullable
    @Override
    public PlusHomeModel parse(@NonNull JSONObject jsonObject) {
        PlusHomeModel model = new PlusHomeModel();
        model.code = readString(jsonObject, "code");
        model.msg = readString(jsonObject, "msg");
        // The top-level data object comes from the inherited readObj, while the nested blocks
        // below use optJSONObject; when the result is null, every remaining field is skipped.
        JSONObject jsonData = readObj(jsonObject, "data");
        // This one array variable is reassigned for the notLogin products, wallet products,
        // ocrProtocol, qiyiWallet products and popup_list in turn, and each use is null-checked
        // right after it is read.
        JSONArray jsonArray;
        if (jsonData != null) {
            model.title = readString(jsonData, "title");
            model.isLogin = readString(jsonData, "isLogin");
            model.status = readString(jsonData, "status");
            // buttonContent is read as a list of strings, unlike activityContent, which is a
            // single string.
            model.buttonContent = parseArrayToListString(jsonData, "buttonContent");
            model.activityContent = readString(jsonData, "activityContent");
            model.isSetPwd = readString(jsonData, "isSetPwd");
            JSONObject notLoginJsonObject = jsonData.optJSONObject("notLogin");
            // All five block results start as null and are each assigned to the model after their
            // own block, so a block absent from the JSON is stored as null.
            PlusHomeNotLoginModel plusHomeNotLoginModel = null;
            PlusHomeWalletModel plusHomeWalletModel = null;
            PlusHomeQiyiWalletModel plusHomeQiyiWalletModel = null;
            PlusHomeModel.BounsModel bounsModel = null;
            List<WLoanDialogModel> popupList = null;
            if (notLoginJsonObject != null) {
                plusHomeNotLoginModel = new PlusHomeNotLoginModel();
                plusHomeNotLoginModel.walletIcon = readString(notLoginJsonObject, "walletIcon");
                plusHomeNotLoginModel.productFeature = readString(notLoginJsonObject, "productFeature");
                plusHomeNotLoginModel.securityReminding = readString(notLoginJsonObject, "securityReminding");
                plusHomeNotLoginModel.productIntroductionUrl = readString(notLoginJsonObject, "productIntroductionUrl");
                plusHomeNotLoginModel.providerIcon = readString(notLoginJsonObject, "providerIcon");
                jsonArray = readArr(notLoginJsonObject, "products");

                if (jsonArray != null) {
                    // The list is pre-sized to the array length, but entries for which readObj
                    // returns null are skipped, so it can end up shorter: four entries with one
                    // null give three products.
                    plusHomeNotLoginModel.products = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = readObj(jsonArray, i);
                        BasePlusHomeWalletModel.Product product = parseProductModel(object);

                        if (product != null) {
                            plusHomeNotLoginModel.products.add(product);
                        }
                    }
                }
            }
            model.notLogin = plusHomeNotLoginModel;

            JSONObject walletJsonObject = jsonData.optJSONObject("wallet");
            if (walletJsonObject != null) {
                plusHomeWalletModel = new PlusHomeWalletModel();
                plusHomeWalletModel.title = readString(walletJsonObject, "title");
                plusHomeWalletModel.balance = readString(walletJsonObject, "balance");
                plusHomeWalletModel.walletIcon = readString(walletJsonObject, "walletIcon");
                plusHomeWalletModel.productFeature = readString(walletJsonObject, "productFeature");
                plusHomeWalletModel.securityReminding = readString(walletJsonObject, "securityReminding");
                plusHomeWalletModel.jumpToCardInfo = readString(walletJsonObject, "jumpToCardInfo");
                plusHomeWalletModel.tradeDetailUrl = readString(walletJsonObject, "tradeDetailUrl");
                plusHomeWalletModel.productIntroductionUrl = readString(walletJsonObject, "productIntroductionUrl");
                plusHomeWalletModel.providerIcon = readString(walletJsonObject, "providerIcon");
                jsonArray = readArr(walletJsonObject, "products");
                if (jsonArray != null) {
                    plusHomeWalletModel.products = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = readObj(jsonArray, i);
                        // Wallet products use the same key set as the not-logged-in block, so the
                        // same mapper serves both.
                        BasePlusHomeWalletModel.Product product = parseProductModel(object);
                        if (product != null) {
                            plusHomeWalletModel.products.add(product);
                        }
                    }
                }
                plusHomeWalletModel.ocrDesc = readString(walletJsonObject, "ocrDesc");
                plusHomeWalletModel.protocolDesc = readString(walletJsonObject, "protocolDesc");
                jsonArray = readArr(walletJsonObject, "ocrProtocol");
                if (jsonArray != null) {
                    // ocrProtocol entries become UploadIDCardProtocolModel objects via
                    // getUpLoadProtocolModel, and null entries are dropped the same way as
                    // products.
                    plusHomeWalletModel.ocrProtocol = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = readObj(jsonArray, i);
                        UploadIDCardProtocolModel product = getUpLoadProtocolModel(object);
                        if (product != null) {
                            plusHomeWalletModel.ocrProtocol.add(product);
                        }
                    }
                }
            }
            model.wallet = plusHomeWalletModel;

            JSONObject qiyiWalletJsonObject = jsonData.optJSONObject("qiyiWallet");
            if (qiyiWalletJsonObject != null) {
                plusHomeQiyiWalletModel = new PlusHomeQiyiWalletModel();
                plusHomeQiyiWalletModel.totalPrincipal = readString(qiyiWalletJsonObject, "totalPrincipal");
                plusHomeQiyiWalletModel.totalPrincipalText = readString(qiyiWalletJsonObject, "totalPrincipalText");
                plusHomeQiyiWalletModel.totalVipDays = readString(qiyiWalletJsonObject, "totalVipDays");
                plusHomeQiyiWalletModel.totalVipDaysText = readString(qiyiWalletJsonObject, "totalVipDaysText");
                plusHomeQiyiWalletModel.sumProfit = readString(qiyiWalletJsonObject, "sumProfit");
                plusHomeQiyiWalletModel.sumProfitText = readString(qiyiWalletJsonObject, "sumProfitText");
                plusHomeQiyiWalletModel.totalPrincipalUrl = readString(qiyiWalletJsonObject, "totalPrincipalUrl");
                plusHomeQiyiWalletModel.totalVipDaysUrl = readString(qiyiWalletJsonObject, "totalVipDaysUrl");
                plusHomeQiyiWalletModel.sumProfitUrl = readString(qiyiWalletJsonObject, "sumProfitUrl");
                plusHomeQiyiWalletModel.notice = readString(qiyiWalletJsonObject, "notice");
                plusHomeQiyiWalletModel.noticeUrl = readString(qiyiWalletJsonObject, "noticeUrl");
                plusHomeQiyiWalletModel.profitRemind = readString(qiyiWalletJsonObject, "profitRemind");
                plusHomeQiyiWalletModel.securityReminding = readString(qiyiWalletJsonObject, "securityReminding");
                jsonArray = readArr(qiyiWalletJsonObject, "products");

                if (jsonArray != null) {
                    plusHomeQiyiWalletModel.products = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = readObj(jsonArray, i);
                        // qiyiWallet products need parseQiyiWalletProductModel, which reads name,
                        // balance, profit and id keys. parseProductModel would read icon and
                        // subtitle keys instead and leave those fields unset.
                        BasePlusHomeWalletModel.Product product = parseQiyiWalletProductModel(itemObject);
                        if (product != null) {
                            plusHomeQiyiWalletModel.products.add(product);
                        }
                    }
                }
                plusHomeQiyiWalletModel.tradeDetailUrl = readString(qiyiWalletJsonObject, "tradeDetailUrl");
                plusHomeQiyiWalletModel.productIntroductionUrl = readString(qiyiWalletJsonObject, "productIntroductionUrl");
                plusHomeQiyiWalletModel.accountInfoUrl = readString(qiyiWalletJsonObject, "accountInfoUrl");
            }
            model.qiyiWallet = plusHomeQiyiWalletModel;

            // popup_list and its entries use snake_case keys, unlike the camelCase keys in the
            // rest of this response.
            jsonArray = readArr(jsonData, "popup_list");
            if (jsonArray != null) {
                // Unlike the product lists, this list starts at default capacity; the array length
                // is read once in the loop header.
                popupList = new ArrayList<>();
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    JSONObject elementObj = readObj(jsonArray, i);
                    // Null entries are skipped, so popupList holds only built dialogs: three
                    // entries with one null give two dialogs.
                    if (elementObj != null) {
                        WLoanDialogModel wloanDialogModel = new WLoanDialogModel();
                        wloanDialogModel.setPopupType(readString(elementObj, "popup_type"));
                        wloanDialogModel.setPopupId(readString(elementObj, "popup_id"));
                        wloanDialogModel.setImageUrl(readString(elementObj, "image_url"));
                        wloanDialogModel.setButtonDesc(readString(elementObj, "button_desc"));
                        wloanDialogModel.setFreqDayNum(readString(elementObj, "freq_day_num"));
                        wloanDialogModel.setFreqTimeNum(readString(elementObj, "freq_time_num"));
                        wloanDialogModel.setType(readString(elementObj, "type"));
                        wloanDialogModel.setJumpUrl(readString(elementObj, "jump_url"));
                        // A BizModel with a nested BizParamsModel is created and attached for
                        // every popup that is not null; biz_params is looked up inside biz_data,
                        // not on the popup itself.
                        JSONObject bizDataObj = readObj(elementObj, "biz_data");
                        BizModel bizModel = new BizModel();
                        bizModel.setBizId(readString(bizDataObj, "biz_id"));
                        bizModel.setBizPlugin(readString(bizDataObj, "biz_plugin"));
                        JSONObject bizParamObj = readObj(bizDataObj, "biz_params");
                        BizModel.BizParamsModel bizParamsModel = new BizModel.BizParamsModel();
                        bizParamsModel.setBizSubId(readString(bizParamObj, "biz_sub_id"));
                        // The inner key biz_params has the same name as the object that contains
                        // it, and is read here as a plain string.
                        bizParamsModel.setBizParams(readString(bizParamObj, "biz_params"));
                        bizParamsModel.setBizDynamicParams(readString(bizParamObj, "biz_dynamic_params"));
                        bizParamsModel.setBizExtendParams(readString(bizParamObj, "biz_extend_params"));
                        bizParamsModel.setBizStatistics(readString(bizParamObj, "biz_statistics"));
                        bizModel.setBizParamsModel(bizParamsModel);
                        wloanDialogModel.setBizData(bizModel);
                        popupList.add(wloanDialogModel);
                    }
                }
            }
            model.popupList = popupList;

            JSONObject bonusObject = jsonData.optJSONObject("bonus");
            if (bonusObject != null) {
                // Bonus values such as balance and productId are kept as strings, as elsewhere in
                // this parser, and the result is stored in the bounsModel field.
                bounsModel = new PlusHomeModel.BounsModel();
                bounsModel.balance = readString(bonusObject, "balance");
                bounsModel.balanceContent = readString(bonusObject, "balanceContent");
                bounsModel.tradeImageUrl = readString(bonusObject, "tradeImageUrl");
                bounsModel.withdrawImageUrl = readString(bonusObject, "withdrawImageUrl");
                bounsModel.buttonVal = readString(bonusObject, "buttonVal");
                bounsModel.productId = readString(bonusObject, "productId");
                bounsModel.withdrawComment = readString(bonusObject, "withdrawComment");
                bounsModel.forwardUrl = readString(bonusObject, "forwardUrl");
            }

            model.bounsModel = bounsModel;
        }
        return model;
    }

    /**
     * Maps a notLogin or wallet product entry to a Product with five string fields, leaving
     * productName, productBalance, productProfit and productID unset. A null entry returns null,
     * which the calling loops use to skip it.
     */
    public BasePlusHomeWalletModel.Product parseProductModel(JSONObject itemObject) {
        if (itemObject == null) {
            return null;
        }
        BasePlusHomeWalletModel.Product product = new BasePlusHomeWalletModel.Product();
        product.productIcon = readString(itemObject, "productIcon");
        product.productTitle = readString(itemObject, "productTitle");
        product.productDescription = readString(itemObject, "productDescription");
        product.productSubTitle = readString(itemObject, "productSubTitle");
        product.productSubDesc = readString(itemObject, "productSubDesc");
        return product;
    }

    /**
     * Fills the same Product type as parseProductModel but from a different key set; the JSON key
     * productId is stored in the field productID. A null entry returns null so the qiyiWallet loop
     * can skip it.
     */
    public BasePlusHomeWalletModel.Product parseQiyiWalletProductModel(JSONObject itemObject) {
        if (itemObject == null) {
            return null;
        }
        BasePlusHomeWalletModel.Product product = new BasePlusHomeWalletModel.Product();
        product.productName = readString(itemObject, "productName");
        product.productTitle = readString(itemObject, "productTitle");
        product.productBalance = readString(itemObject, "productBalance");
        product.productProfit = readString(itemObject, "productProfit");
        product.productDescription = readString(itemObject, "productDescription");
        product.productID = readString(itemObject, "productId");
        return product;
    }
}
