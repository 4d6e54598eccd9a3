/*
 * Notice message that adds a custom type label to the common message fields and always reports its
 * type as "notice". Its Parcel constructor reads the base fields through super(in) and then
 * customType, matching the order writeToParcel uses.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BusinessNotice extends CommonMessage implements Parcelable, Serializable {
    private String customType;

    public BusinessNotice(String msg) {
        super(msg);
    }

    protected BusinessNotice(Parcel in) {
        super(in);
        this.customType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCustomType() {
        return customType;
    }

    public String getType() {
        return "notice";
    }

    /**
     * Returns this so the call can be chained.
     */
    public BusinessNotice setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.customType);
    }

    public static final Creator<BusinessNotice> CREATOR = new Creator<BusinessNotice>() {
        @Override
        public BusinessNotice createFromParcel(Parcel source) {
            return new BusinessNotice(source);
        }

        @Override
        public BusinessNotice[] newArray(int size) {
            return new BusinessNotice[size];
        }
    };
}
