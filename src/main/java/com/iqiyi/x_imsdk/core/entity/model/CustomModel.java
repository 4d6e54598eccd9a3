/*
 * Carries a custom message payload as an integer subtype plus one free-form param string, and
 * parcels both. It has no resource address, so getUrl returns null. The no-arg constructor leaves
 * both fields at 0 and null. The parcel constructor fills them in the order that writeToParcel
 * writes them.
 */
package com.iqiyi.x_imsdk.core.entity.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CustomModel extends BaseModel implements Parcelable,Serializable  {

    private int subType;
    private String param;

    public static final Parcelable.Creator<CustomModel> CREATOR = new Parcelable.Creator<CustomModel> () {
        @Override
        public CustomModel createFromParcel(Parcel source) {
            return new CustomModel(source);
        }

        @Override
        public CustomModel[] newArray(int size) {
            return new CustomModel[size];
        }
    };


    public CustomModel(){

    }
    /**
     * Reads subType before param, mirroring writeToParcel. Swapping the order would misread both
     * fields.
     */
    public CustomModel(Parcel source) {
        this.subType = source.readInt();
        this.param = source.readString();

    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    public String getParam() {
        return param;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * Always null, because this payload has no resource address.
     */
    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String toString() {
        return "CustomModel{" +
                ", subType=" + subType +
                ", param=" + param +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subType);
        dest.writeString(this.param);
    }
}
