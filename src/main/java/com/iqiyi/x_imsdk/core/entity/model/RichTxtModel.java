/*
 * Carries rich-text jump data as a list of RichTxtMsgJump entries and parcels that list as one
 * value. The key constants name body and parameter keys for callers, and this class does not read
 * them. getUrl returns null because the model holds no resource address.
 */
package com.iqiyi.x_imsdk.core.entity.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RichTxtModel extends BaseModel implements Parcelable,Serializable {

    public static final String PARAM_KEY_BIZ_ID = "biz_id";
    public static final String PARAM_KEY_LOCATION = "location";
    public static final String PARAM_KEY_LENGTH = "length";
    public static final String PARAM_KEY_JUMP_PARAMS = "jump";

    public static final String BODY_KEY_PARAM_ARRAY = "paramArray";

    public static final Parcelable.Creator<RichTxtModel> CREATOR = new Parcelable.Creator<RichTxtModel> () {
        @Override
        public RichTxtModel createFromParcel(Parcel source) {
            return new RichTxtModel(source);
        }

        @Override
        public RichTxtModel[] newArray(int size) {
            return new RichTxtModel[size];
        }
    };

    /**
     * Null until set. getParamArray returns it as is, so callers must handle null, unlike
     * CommonMessage.getAtList.
     */
    private List<RichTxtMsgJump> paramArray;


    public RichTxtModel(){

    }
    /**
     * Passes RichTxtMsgJump's class loader so that each element written by writeList can be
     * resolved back to its class. A list written as null reads back as null.
     */
    public RichTxtModel(Parcel source) {
        this.paramArray = source.readArrayList(RichTxtMsgJump.class.getClassLoader());
    }

    public void setParamArray(List<RichTxtMsgJump> paramArray) {
        this.paramArray = paramArray;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    public List<RichTxtMsgJump> getParamArray() {
        return paramArray;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String toString() {
        return "RichTxtModel{" +
                ", paramArray=" + paramArray +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element by its runtime type, so every entry has to be a type
        // Parcel can write, such as a Parcelable or a Serializable.
        dest.writeList(this.paramArray);
    }
}
