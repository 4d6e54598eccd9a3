/*
 * Model for one bank card, filled from a JSON object by parasCard. isSelected is separate UI state
 * that setSelected changes and that is never read from JSON.
 */
package com.iqiyi.finance.security.bankcard.models;

import android.text.TextUtils;

import com.iqiyi.basefinance.parser.FinanceBaseModel;
import com.iqiyi.feeds.LogUtil;

import org.json.JSONObject;

public class WBankCardModel extends FinanceBaseModel {

    public String bank_code = "";
    public String bank_name = "";
    public String card_id = "";
    public String card_num_last = "";
    public String card_type = "";
    public String pay_type = "";
    public String bank_icon = "";
    public boolean secondCheckIdentity;
    public boolean cardValidityDisplay;
    public boolean cardCvv2Display;

    public boolean isSelected = false;

    public void parasCard(JSONObject obj) {
        // A null object leaves every field at its default.
        if (null != obj) {
            try {
                bank_code = readString(obj, "bank_code");
                bank_name = readString(obj, "bank_name");
                card_id = readString(obj, "cardId");
                // The "cardId" key wins, and "card_id" is read only when it gives an empty value,
                // e.g. {"card_id":"7"} yields "7".
                if (TextUtils.isEmpty(card_id)) {
                    card_id = readString(obj, "card_id");
                }
                card_num_last = readString(obj, "card_num_last");
                card_type = readString(obj, "card_type");
                pay_type = readString(obj, "pay_type");
                bank_icon = readString(obj, "bank_icon");
                secondCheckIdentity = readBoolean(obj, "second_checkIdentity");
                cardValidityDisplay = readBoolean(obj, "card_validity_display");
                cardCvv2Display = readBoolean(obj, "card_cvv2_display");
            } catch (Exception e) {
                // An exception stops parsing and is logged, so fields read before it keep their
                // new values and the rest keep their old ones.
                LogUtil.logException(e);
            }
        }
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
