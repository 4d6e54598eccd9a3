/*
 * Turns the JSON response of the plus home page into a WalletPlusIndexData. parse reads code and
 * msg from the top level and every other field from the nested "data" object. It hands the
 * "wallet" and "qiyiWallet" sub-objects to parseWalletInfo and parseQiyiWalletInfo, and the latter
 * calls parseActivityProduct for each product entry. Each method returns null for a null input
 * object, so when a sub-object read comes back null the matching model field stays null. All field
 * reads go through the readString, readInt, readLong, readObj and readArr helpers inherited from
 * PayBaseParser.
 */
package com.iqiyi.finance.smallchange.plus.parser;

import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.finance.smallchange.plus.model.ActivityProduct;
import com.iqiyi.finance.smallchange.plus.model.QiyiWalletInfo;
import com.iqiyi.finance.smallchange.plus.model.WalletInfo;
import com.iqiyi.finance.smallchange.plus.model.WalletPlusIndexData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零钱plus-首页数据解析
 */

public class WalletPlusIndexDataParser extends PayBaseParser<WalletPlusIndexData> {
    private static final String TAG = "WalletPlusIndexDataParser";

    /**
     * Builds one ActivityProduct from a list entry; a null entry gives null, which
     * parseQiyiWalletInfo then leaves out of the list.
     */
    private ActivityProduct parseActivityProduct(JSONObject json) {
        if (json == null) return null;
        ActivityProduct product = new ActivityProduct();
        product.productName = readString(json, "productName");
        product.productComment = readString(json, "productComment");
        product.productImageUrl = readString(json, "productImageUrl");
        product.userProductStatus = readInt(json, "userProductStatus");
        product.profitCount = readString(json, "profitCount");
        product.profitUnit = readString(json, "profitUnit");
        // Only the integer 1 turns the reminder on; any other value, such as 0 or 2, gives false.
        product.profitRemind = readInt(json, "profitRemind") == 1 ? true : false;
        return product;
    }

    @Nullable
    @Override
    public WalletPlusIndexData parse(JSONObject json) {
        if (json == null) return null;
        WalletPlusIndexData walletPlusIndexData = new WalletPlusIndexData();
        walletPlusIndexData.code = readString(json, "code");
        walletPlusIndexData.msg = readString(json, "msg");
        // Only code and msg sit at the top level; from here on each field is read from this nested
        // object.
        JSONObject dataJson = readObj(json,"data");
        walletPlusIndexData.balance = readLong(dataJson,"balance");
        walletPlusIndexData.status = readString(dataJson,"status");
        walletPlusIndexData.isNeedConfirmCert = readString(dataJson,"isNeedConfirmCert");
        walletPlusIndexData.walletInfo = parseWalletInfo(readObj(dataJson,"wallet"));
        walletPlusIndexData.qiyiWalletInfo = parseQiyiWalletInfo(readObj(dataJson,"qiyiWallet"));
        walletPlusIndexData.buttonComment = readString(dataJson,"buttonComment");
        walletPlusIndexData.buttonVal = readString(dataJson,"buttonVal");
        // The JSON keys and field names differ here and on the next two lines:
        // productIntroductionUrl fills introduceUrl, balanceDetailUrl fills balanceRecordUrl and
        // profitDetailUrl fills profitRecordUrl.
        walletPlusIndexData.introduceUrl = readString(dataJson,"productIntroductionUrl");
        walletPlusIndexData.balanceRecordUrl = readString(dataJson,"balanceDetailUrl");
        walletPlusIndexData.profitRecordUrl = readString(dataJson,"profitDetailUrl");
        // True only when the value is exactly 1.
        walletPlusIndexData.isSetPwd = readInt(dataJson,"isSetPwd") == 1;
        walletPlusIndexData.title = readString(dataJson,"title");
        walletPlusIndexData.walletDetailUrl = readString(dataJson,"walletDetailUrl");
        walletPlusIndexData.qiyiWalletAccountUrl = readString(dataJson, "qiyiWalletAccountUrl");
        return walletPlusIndexData;
    }


    /**
     * Public so a wallet block can be parsed on its own; a null object gives null.
     */
    public QiyiWalletInfo parseQiyiWalletInfo(JSONObject json) {
        if (json == null) return null;
        QiyiWalletInfo qiyiWalletInfo = new QiyiWalletInfo();
        qiyiWalletInfo.activityTitle = readString(json, "activityTitle");
        qiyiWalletInfo.activitySubTitle = readString(json, "activitySubTitle");
        qiyiWalletInfo.buttonComment = readString(json, "buttonComment");
        // The image URL comes from the key qiyiWalletBalanceUrl, not imageUrl.
        qiyiWalletInfo.imageUrl = readString(json, "qiyiWalletBalanceUrl");
        JSONArray activityProductList = readArr(json, "activityProductList");
        // If the array read is null, activityProducts is not assigned at all; an empty array gives
        // an empty list.
        if (activityProductList != null) {
            ArrayList<ActivityProduct> products = new ArrayList<>(activityProductList.length());
            for (int i = 0; i < activityProductList.length(); i++) {
                ActivityProduct product = parseActivityProduct(readObj(activityProductList, i));
                // Entries that parse to null are skipped, so the list can be shorter than the
                // array: three entries with one null object give two products, still in array
                // order.
                if (product != null) products.add(product);
            }
            qiyiWalletInfo.activityProducts = products;
        }

        return qiyiWalletInfo;
    }

    /**
     * Fills a WalletInfo from four plain strings and three string arrays, each handled the same
     * way; a null object gives null.
     */
    public WalletInfo parseWalletInfo(JSONObject json) {
        if (json == null) return null;
        WalletInfo walletInfo = new WalletInfo();
        walletInfo.balanceUpgradeImageUrl = readString(json, "balanceUpgradeImageUrl");
        walletInfo.imageUrl = readString(json, "imageUrl");
        walletInfo.contentTitle = readString(json, "contentTitle");
        walletInfo.jumpToCradInfo = readString(json, "jumpToCradInfo");
        JSONArray detail = readArr(json, "detail");
        // An array read that returns null leaves detail unassigned rather than empty; the same
        // holds for subDetail and detailImageUrl below.
        if (detail != null) {
            ArrayList<String> detailList = new ArrayList<>(detail.length());
            for (int i = 0; i < detail.length(); i++) {
                try {
                    // An element whose read throws JSONException is logged and skipped, so the
                    // remaining strings keep their order and the list may come out shorter than
                    // the array.
                    detailList.add(detail.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            walletInfo.detail = detailList;
        }
        JSONArray subDetail = readArr(json, "subDetail");
        if (subDetail != null) {
            ArrayList<String> subDetailList = new ArrayList<>(subDetail.length());
            for (int i = 0; i < subDetail.length(); i++) {
                try {
                    subDetailList.add(subDetail.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            walletInfo.subDetail = subDetailList;
        }
        JSONArray detailImageUrl = readArr(json, "detailImageUrl");
        if (detailImageUrl != null) {
            ArrayList<String> detailImagesList = new ArrayList<>(detailImageUrl.length());
            for (int i = 0; i < detailImageUrl.length(); i++) {
                try {
                    detailImagesList.add(detailImageUrl.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            walletInfo.detailImageUrl = detailImagesList;
        }
        return walletInfo;
    }

}
