/*
 * Result of the real-name verification step. It holds a status with its description, the item in
 * error, content, registered mobile, bank number, comments, title, back-button icon and text, and
 * a list of CardData. The model can be parceled, and toString prints every field, cards included.
 */
package com.iqiyi.finance.smallchange.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.List;

public class VerifiedNameResponseModel extends FinanceBaseModel implements Parcelable {
    public int status;
    /** 描述 */
    public String description;
    public String errorItem;
    public String content;
    public String reg_mobile;
    public String bankNum;
    public String mobileComment;
    public String supportBankComment;

    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR has cards set to null, and
     * toString then prints that null.
     */
    public List<CardData> cards;

    public String title;

    public String goBackIcon;

    public String goBackComment;

    protected VerifiedNameResponseModel(Parcel in) {
        // Reads in the order writeToParcel writes, starting with bankNum and status rather than
        // following the declaration order. Both sides must change together, or every later field
        // shifts.
        bankNum = in.readString();
        status = in.readInt();
        description = in.readString();
        errorItem = in.readString();
        reg_mobile = in.readString();
        content = in.readString();
        mobileComment = in.readString();
        supportBankComment = in.readString();
        title = in.readString();
        goBackIcon = in.readString();
        goBackComment = in.readString();
    }

    public static final Creator<VerifiedNameResponseModel> CREATOR = new Creator<VerifiedNameResponseModel>() {
        @Override
        public VerifiedNameResponseModel createFromParcel(Parcel in) {
            return new VerifiedNameResponseModel(in);
        }

        @Override
        public VerifiedNameResponseModel[] newArray(int size) {
            return new VerifiedNameResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public no-argument constructor for filling fields one by one. Until then status is 0 and
     * every reference field is null.
     */
    public VerifiedNameResponseModel() {

    }

    @Override
    public String toString() {
        return "VerifiedNameResponseModel{" +
                "status=" + status +
                ", description='" + description + '\'' +
                ", errorItem='" + errorItem + '\'' +
                ", reg_mobile='" + reg_mobile + '\'' +
                ", content='" + content + '\'' +
                ", bankNum='" + bankNum + '\'' +
                ", mobileComment='" + mobileComment + '\'' +
                ", supportBankComment='" + supportBankComment + '\'' +
                ", cards=" + cards +
                ", title='" + title + '\'' +
                ", goBackIcon='" + goBackIcon + '\'' +
                ", goBackComment='" + goBackComment + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankNum);
        dest.writeInt(status);
        dest.writeString(description);
        dest.writeString(errorItem);
        dest.writeString(reg_mobile);
        dest.writeString(content);
        dest.writeString(mobileComment);
        dest.writeString(supportBankComment);
        dest.writeString(title);
        dest.writeString(goBackIcon);
        dest.writeString(goBackComment);
    }
}
