/*
 * Builds a cashier model from a response object. code and msg come from the top level, and the
 * other fields come from the nested "data" object. Pay types are kept only when their type is on
 * the supported list and is non-empty, and wallet info is read only when present. The constructor
 * parses at once, and parse returns this so it can be chained.
 */
package com.iqiyi.pay.common.models;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.feeds.PayTypeConstants;
import com.iqiyi.feeds.PayTypeFilter;
import com.iqiyi.pay.paytype.models.PayType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashierInfo extends PayBaseModel implements Serializable {
    public String code = "";
    public String msg = "";
    public String exit_tip = "";
    public String no_expire_time = "";
    public String subject = "";

    public Long expire_time = 0L;
    public Long fee = 0L;

    /**
     * Stays null when the response has no pay_type_list; when the list is present but nothing in
     * it passes the filters, it becomes an empty list instead.
     */
    public List<PayType> payTypes = null;
    public WalletInfo mWalletInfo;

    public CashierInfo(JSONObject jsonObject) {
        parse(jsonObject);
    }

    public CashierInfo parse(JSONObject jsonObject) {
        code = readString(jsonObject, "code");
        msg = readString(jsonObject, "msg");

        JSONObject mDataObj = readObj(jsonObject, "data");
        // Without "data", every field except code and msg keeps its default.
        if (mDataObj == null) return this;

        expire_time = readLong(mDataObj, "expire_time");
        no_expire_time = readString(mDataObj, "no_expire_time", "");
        subject = readString(mDataObj, "subject");
        fee = readLong(mDataObj, "fee");
        exit_tip = readString(mDataObj, "exit_tip");

        // 支付类型
        JSONArray payTypeArray = readArr(mDataObj, "pay_type_list");
        if (payTypeArray != null) {
            // A fresh list is created on each parse, so parsing again replaces earlier entries
            // instead of adding to them.
            payTypes = new ArrayList<>();
            for (int i = 0; i < payTypeArray.length(); i++) {
                JSONObject onePayType = payTypeArray.optJSONObject(i);
                // Array entries that are not objects are skipped.
                if (onePayType == null) continue;

                // 支持的支付类型
                boolean supported = PayTypeFilter.isSupported(readString(onePayType, "pay_type"), PayTypeConstants.SUPPORTED_PAY_TYPES);
                if (supported) {
                    PayType payType = new PayType();
                    // Several JSON keys differ from the field names: bySort goes to sort,
                    // displayed_name to name, and is_checked to recommend.
                    payType.sort = readInt(onePayType, "bySort");
                    payType.is_hide = readString(onePayType, "is_hide");
                    payType.exPromotion = readString(onePayType, "exPromotion");
                    payType.name = readString(onePayType, "displayed_name");
                    payType.promotion = readString(onePayType, "promotion");
                    payType.payType = readString(onePayType, "pay_type");
                    payType.recommend = readString(onePayType, "is_checked");
                    payType.cardId = readString(onePayType, "card_id");
                    payType.iconUrl = readString(onePayType, "icon_url");
                    // has_gift and has_off default to false when they are missing.
                    payType.hasGift = readBoolean(onePayType, "has_gift", false);
                    payType.giftMsg = readString(onePayType, "gift_msg");
                    payType.hasOff = readBoolean(onePayType, "has_off", false);
                    payType.offPrice = readLong(onePayType, "off_price");
                    // A second check drops entries whose pay_type came out empty.
                    if (!PayTypeFilter.isEmpty(payType.payType)) {
                        payTypes.add(payType);
                    }
                }
            }
        }


        // 钱包信息
        JSONObject walletInfoObj = readObj(mDataObj, "wallet_info");
        // mWalletInfo stays null when the response has no wallet_info.
        if (walletInfoObj != null) {
            mWalletInfo = new WalletInfo();
            mWalletInfo.isFingerprintOpen = readString(walletInfoObj, "is_fp_open");
            mWalletInfo.isPasswordSet = readString(walletInfoObj, "is_pwd_set");
            mWalletInfo.walletBalance = readString(walletInfoObj, "wallet_balance");
        }
        return this;
    }


    /**
     * 钱包信息
     */
    public static class WalletInfo implements Serializable {
        public String isFingerprintOpen = ""; //是否开启了指纹支付
        public String isPasswordSet = "";//是否设置了支付密码
        public String walletBalance = "";//钱包可用余额
    }
}
