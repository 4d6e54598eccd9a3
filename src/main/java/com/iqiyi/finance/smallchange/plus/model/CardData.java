/*
 * Holds one bank card's fields as strings and makes it Parcelable so it can pass between Android
 * components. writeToParcel writes the eleven string fields in declaration order, and the Parcel
 * constructor reads them back in that same order, which CREATOR relies on. Reordering one side
 * without the other shifts every later field.
 */
package com.iqiyi.finance.smallchange.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

public class CardData extends FinanceBaseModel implements Parcelable {

    public String bank_code;
    public String bank_name;
    public String bank_icon;
    public String card_type_code;
    public String pay_type;
    public String card_type;
    public String card_id;
    public String card_num_last;
    public String mobile;
    public String available;
    public String tip;

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR always has this false.
     */
    public boolean isNewCard;

    /**
     * Leaves every string field null and isNewCard false.
     */
    public CardData() {
    }

    public boolean isNewCard() {
        return isNewCard;
    }

    public void setNewCard(boolean newCard) {
        isNewCard = newCard;
    }


    public CardData(Parcel in) {
        bank_code = in.readString();
        bank_name = in.readString();
        bank_icon = in.readString();
        card_type_code = in.readString();
        pay_type = in.readString();
        card_type = in.readString();
        card_id = in.readString();
        card_num_last = in.readString();
        mobile = in.readString();
        available = in.readString();
        tip = in.readString();
    }

    public static final Creator<CardData> CREATOR = new Creator<CardData>() {
        @Override
        public CardData createFromParcel(Parcel in) {
            return new CardData(in);
        }

        @Override
        public CardData[] newArray(int size) {
            return new CardData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(bank_code);
        dest.writeString(bank_name);
        dest.writeString(bank_icon);
        dest.writeString(card_type_code);
        dest.writeString(pay_type);
        dest.writeString(card_type);
        dest.writeString(card_id);
        dest.writeString(card_num_last);
        dest.writeString(mobile);
        dest.writeString(available);
        dest.writeString(tip);
    }

}
