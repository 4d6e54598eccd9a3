/*
 * A plain data holder for one protocol entry that Android components can pass to each other
 * through a Parcel. It holds a display name, a link and a checked flag, which is kept as a string.
 * writeToParcel and the Parcel constructor must use the same field order (protocolName,
 * protocolUrl, checked), or values come back in the wrong fields.
 */
package com.iqiyi.commonbusiness.idcard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

public class UploadIDCardProtocolModel extends FinanceBaseModel implements Parcelable {
    /**
     * Fields start as empty strings rather than null, but reading from a Parcel can put null back
     * if null was written.
     */
    public String protocolName = "";
    public String protocolUrl = "";
    public String checked = "";

    public UploadIDCardProtocolModel() {
    }


    protected UploadIDCardProtocolModel(Parcel in) {
        protocolName = in.readString();
        protocolUrl = in.readString();
        checked = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(protocolName);
        dest.writeString(protocolUrl);
        dest.writeString(checked);
    }

    public static final Creator<UploadIDCardProtocolModel> CREATOR = new Creator<UploadIDCardProtocolModel>() {
        @Override
        public UploadIDCardProtocolModel createFromParcel(Parcel in) {
            return new UploadIDCardProtocolModel(in);
        }

        @Override
        public UploadIDCardProtocolModel[] newArray(int size) {
            return new UploadIDCardProtocolModel[size];
        }
    };
}
