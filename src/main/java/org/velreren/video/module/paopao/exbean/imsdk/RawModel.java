/*
 * Media payload that BusinessMessage returns for raw-type messages. It holds a numeric subtype and
 * a parameter string and has no URL of its own. Only subType and param cross a Parcel, subType
 * first, so the Parcel constructor and writeToParcel must change together.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RawModel extends BaseModel implements Parcelable, Serializable {
    private int subType;
    private String param;

    public RawModel() {

    }

    public RawModel(Parcel in) {
        this.subType = in.readInt();
        this.param = in.readString();
    }

    public static final Parcelable.Creator<RawModel> CREATOR = new Parcelable.Creator<RawModel>() {

        @Override
        public RawModel createFromParcel(Parcel source) {
            return new RawModel(source);
        }

        @Override
        public RawModel[] newArray(int size) {
            return new RawModel[size];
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
        return "RawModel{" +
                ", subType=" + subType +
                ", param=" + param +
                '}';
    }
}
