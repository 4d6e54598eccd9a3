/*
 * Bank card record that fills its fields from a JSON object through parasCard and carries a
 * selection flag set through setSelected; string fields start empty and the three display flags
 * start false.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import android.text.TextUtils;

import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayBaseModel;

import org.json.JSONObject;

public class WBankCardModel extends PayBaseModel {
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

    /**
     * Copies each field from the given JSON object, and a null object leaves every field
     * unchanged. If a read throws, the exception is logged; fields read before it keep their new
     * values and later ones keep their old values.
     */
    public void parasCard(JSONObject object) {
        if (object != null) {
            try {
                this.bank_code = readString(object, "bank_code");
                this.bank_name = readString(object, "bank_name");
                this.card_id = readString(object, "cardId");
                // The id is read from cardId first and falls back to card_id only when that result
                // is null or empty, so either key fills card_id.
                if (TextUtils.isEmpty(card_id))
                    this.card_id = readString(object, "card_id");

                this.card_num_last = readString(object, "card_num_last");

                this.card_type = readString(object, "card_type");
                this.pay_type = readString(object, "pay_type");

                this.bank_icon = readString(object, "bank_icon");

                this.secondCheckIdentity = readBool(object, "second_checkIdentity");
                this.cardValidityDisplay = readBool(object, "card_validity_display");
                this.cardCvv2Display = readBool(object, "card_cvv2_display");

            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
