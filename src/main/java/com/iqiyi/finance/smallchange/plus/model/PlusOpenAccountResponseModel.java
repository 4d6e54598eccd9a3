package com.iqiyi.finance.smallchange.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * Holds the open-account response and makes it Parcelable: title, description, checkbox text and
 * state, icon, password flag, return target and operation type. writeToParcel and the Parcel
 * constructor walk the eight fields in the same order, using a string or int call as each field
 * needs. A mismatch in either order or type misreads every later field.
 */
public class PlusOpenAccountResponseModel extends FinanceBaseModel implements Parcelable {

    public String title;
    public String description;
    public String checkbox;
    public int checked;
    public String icon;
    public String isSetPwd;
    public int returnTarget;
    public int operateType;

    /**
     * The only constructor declared, and it is protected, so code outside the package and
     * subclasses obtains instances through CREATOR.
     */
    protected PlusOpenAccountResponseModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        checkbox = in.readString();
        checked = in.readInt();
        icon = in.readString();
        isSetPwd = in.readString();
        returnTarget = in.readInt();
        operateType = in.readInt();
    }

    public static final Creator<PlusOpenAccountResponseModel> CREATOR = new Creator<PlusOpenAccountResponseModel>() {
        @Override
        public PlusOpenAccountResponseModel createFromParcel(Parcel in) {
            return new PlusOpenAccountResponseModel(in);
        }

        @Override
        public PlusOpenAccountResponseModel[] newArray(int size) {
            return new PlusOpenAccountResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(checkbox);
        dest.writeInt(checked);
        dest.writeString(icon);
        dest.writeString(isSetPwd);
        dest.writeInt(returnTarget);
        dest.writeInt(operateType);
    }
}
