/*
 * Builds the coin recharge cashier from the server's JSON in its constructor, in one pass. The
 * top-level code and msg come first, then each part under "data" goes into its own field. Each
 * optional part (the limit, amounts, channels, descriptions and wallet) gets an object or list
 * only when its JSON is present, so an absent part leaves its field null rather than empty.
 * Channels are filtered through PayTypeFilter while parsing, so channel_list may be shorter than
 * its JSON array.
 */
package com.iqiyi.pay.qidou.models;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.feeds.PayTypeConstants;
import com.iqiyi.feeds.PayTypeFilter;
import com.iqiyi.pay.common.models.CashierInfo;
import com.iqiyi.pay.paytype.models.PayType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The coin ("qidou") recharge cashier, parsed like {@link CashierInfo}: code and msg at the top,
 * the rest under "data". Limits and amounts are in fen.
 */
public class RechargeInfo extends PayBaseModel implements Serializable {
    public String code = "";
    public String msg = "";
    public String cashier_type = "";
    public String banner = "";
    public String rest_balance = "";
    public int show_mobile_recharge;
    /**
     * Null when the answer has no "recharge_limit" object; otherwise it holds that object's "min"
     * and "max" as ints.
     */
    public RechargeLimit rechargeLimit;
    public ArrayList<QiDouProduct> amount_list;
    public List<PayType> channel_list;
    public List<String> product_description;
    public CashierInfo.WalletInfo mWalletInfo;

    public static class RechargeLimit implements Serializable {
        public int minLimit;
        public int maxLimit;
    }

    public RechargeInfo(JSONObject json) {
        code = readString(json, "code");
        msg = readString(json, "msg");
        JSONObject data = readObj(json, "data");
        // Without "data" only code and msg are set, and every other field keeps its default, so
        // the limit and all lists stay null.
        if (data == null) {
            return;
        }
        cashier_type = readString(data, "cashier_type");
        banner = readString(data, "banner");
        rest_balance = readString(data, "rest_balance");
        show_mobile_recharge = readInt(data, "show_mobile_recharge");
        JSONObject limit = readObj(data, "recharge_limit");
        if (limit != null) {
            rechargeLimit = new RechargeLimit();
            rechargeLimit.minLimit = readInt(limit, "min");
            rechargeLimit.maxLimit = readInt(limit, "max");
        }
        JSONArray amounts = readArr(data, "amount_list");
        if (amounts != null) {
            amount_list = new ArrayList<>();
            for (int i = 0; i < amounts.length(); i++) {
                JSONObject one = readObj(amounts, i);
                if (one != null) {
                    QiDouProduct product = new QiDouProduct();
                    // The index counts the products actually added, not array positions. For [obj,
                    // 5, obj] the non-object is skipped and the two products get 0 and 1, so index
                    // always matches the product's place in amount_list.
                    product.index = amount_list.size();
                    product.amount = readString(one, "amount");
                    product.checked = readString(one, "checked");
                    amount_list.add(product);
                }
            }
        }
        JSONArray channels = readArr(data, "channel_list");
        if (channels != null) {
            channel_list = new ArrayList<>();
            for (int i = 0; i < channels.length(); i++) {
                JSONObject one = readObj(channels, i);
                // A channel is kept only if PayTypeFilter accepts its pay_type against
                // SUPPORTED_PAY_TYPES. Unsupported and non-object entries are dropped.
                if (one != null && PayTypeFilter.isSupported(readString(one, "pay_type"), PayTypeConstants.SUPPORTED_PAY_TYPES)) {
                    PayType payType = new PayType();
                    payType.payType = readString(one, "pay_type");
                    payType.name = readString(one, "displayed_name");
                    // The channel's "is_checked" flag is stored as the pay type's recommend value.
                    payType.recommend = readString(one, "is_checked");
                    payType.cardId = readString(one, "card_id");
                    payType.iconUrl = readString(one, "icon_url");
                    payType.promotion = readString(one, "promotion");
                    channel_list.add(payType);
                }
            }
        }
        JSONArray descriptions = readArr(data, "product_description");
        if (descriptions != null) {
            product_description = new ArrayList<>();
            for (int i = 0; i < descriptions.length(); i++) {
                // Each array slot yields one string through optString, in array order, even when
                // the entry is not itself a string.
                product_description.add(descriptions.optString(i));
            }
        }
        JSONObject wallet = readObj(data, "wallet_info");
        if (wallet != null) {
            mWalletInfo = new CashierInfo.WalletInfo();
            mWalletInfo.isFingerprintOpen = readString(wallet, "is_fp_open");
            mWalletInfo.isPasswordSet = readString(wallet, "is_pwd_set");
            mWalletInfo.walletBalance = readString(wallet, "wallet_balance");
        }
    }
}
