/*
 * Holds one bank card and fills itself from JSON in two shapes. parasCard reads snake_case keys
 * leniently, while parseExtraCard reads camelCase boolean keys strictly and stops at the first
 * missing key. When parsing fails part way, both leave the fields read before the failure set and
 * the rest at their previous values.
 */
package com.velreren.financesdk.forpay.bankcard.models;

import android.text.TextUtils;

import com.iqiyi.feeds.ErrorLogger;
import com.iqiyi.basepay.parser.PayBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WBankCardModel extends PayBaseModel {
    public String bank_code = "";
    public String bank_name = "";
    public String card_id = "";
    public String card_num_last = "";
    public String card_type = "";
    public String pay_type = "";
    public String bank_icon = "";
    public boolean secondCheckIdentity;//是否需要验证证件
    public boolean cardValidityDisplay;//是否需要信用卡有效期
    public boolean cardCvv2Display;//是否需要信用卡cvv
    /**
     * Neither parse method sets this, so a freshly parsed card starts unselected until setSelected
     * is called.
     */
    public boolean isSelected = false;

    /**
     * Does nothing for a null object. The card id comes from cardId, falling back to card_id when
     * that read is null or empty. Any exception is logged and ends parsing, so fields assigned
     * before it keep their new values.
     */
    public void parasCard(JSONObject card) {
        if (card != null) {
            try {
                this.bank_code = readString(card, "bank_code");
                this.bank_name = readString(card, "bank_name");
                this.card_id = readString(card, "cardId");
                if (TextUtils.isEmpty(this.card_id)) {
                    this.card_id = readString(card, "card_id");
                }

                this.card_num_last = readString(card, "card_num_last");
                this.card_type = readString(card, "card_type");
                this.pay_type = readString(card, "pay_type");
                this.bank_icon = readString(card, "bank_icon");
                this.secondCheckIdentity = readBoolean(card, "second_checkIdentity");
                this.cardValidityDisplay = readBoolean(card, "card_validity_display");
                this.cardCvv2Display = readBoolean(card, "card_cvv2_display");
            } catch (Exception e) {
                ErrorLogger.printStackTrace(e);
            }
        }
    }

    /**
     * getString and getBoolean throw JSONException on a missing or mistyped key. For example, a
     * string lacking card_type sets card_id, bank_name, bank_code and card_num_last, then stops.
     * pay_type and bank_icon are never read here.
     */
    public void parseExtraCard(String s) {
        try {
            JSONObject json = new JSONObject(s);
            card_id = json.getString("card_id");
            bank_name = json.getString("bank_name");
            bank_code = json.getString("bank_code");
            card_num_last = json.getString("card_num_last");
            card_type = json.getString("card_type");
            secondCheckIdentity = json.getBoolean("secondCheckIdentity");
            cardValidityDisplay = json.getBoolean("cardValidityDisplay");
            cardCvv2Display = json.getBoolean("cardCvv2Display");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
