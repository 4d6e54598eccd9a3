/*
 * Media payload that BusinessMessage returns for custom-type messages. It holds a numeric subtype
 * and a parameter string and has no URL of its own. Only subType and param cross a Parcel, in that
 * order, so the Parcel constructor and writeToParcel must stay aligned.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CustomModel extends BaseModel implements Parcelable, Serializable {
    private int subType;
    private String param;

    public CustomModel() {

    }

    public CustomModel(Parcel in) {
        this.subType = in.readInt();
        this.param = in.readString();
    }

    public static final Creator<CustomModel> CREATOR = new Creator<CustomModel>() {

        @Override
        public CustomModel createFromParcel(Parcel source) {
            return new CustomModel(source);
        }

        @Override
        public CustomModel[] newArray(int size) {
            return new CustomModel[size];
        }
    };

    @Override
    public String getUrl() {
        return null;
    }

    public String getParam() {
        return param;
    }

    public int getSubType() {
        return subType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subType);
        dest.writeString(this.param);
    }

    @Override
    public String toString() {
        return "CustomModel{" +
                ", subType=" + subType +
                ", param=" + param +
                '}';
    }
}
