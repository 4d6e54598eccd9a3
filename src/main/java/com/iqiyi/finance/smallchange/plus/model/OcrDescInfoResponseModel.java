/*
 * Carries the ID card OCR description, a protocol description and a list of protocol items, and
 * makes them Parcelable. The fields are parceled in the order ocrDesc, ocrProtocol, protocolDesc,
 * which differs from the declarations. That order must stay identical in writeToParcel and in the
 * Parcel constructor.
 */
package com.iqiyi.finance.smallchange.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.basefinance.parser.FinanceBaseModel;
import com.iqiyi.commonbusiness.idcard.model.UploadIDCardProtocolModel;

import java.util.ArrayList;

public class OcrDescInfoResponseModel extends FinanceBaseModel implements Parcelable {

    public String ocrDesc = "";
    public String protocolDesc = "";
    public ArrayList<UploadIDCardProtocolModel> ocrProtocol;

    /**
     * The only constructor declared, and it is protected, so code outside the package and
     * subclasses obtains instances through CREATOR.
     */
    protected OcrDescInfoResponseModel(Parcel in) {
        ocrDesc = in.readString();
        // Reads the list that writeTypedList wrote, rebuilding each item through
        // UploadIDCardProtocolModel.CREATOR.
        ocrProtocol = in.createTypedArrayList(UploadIDCardProtocolModel.CREATOR);
        protocolDesc = in.readString();
    }

    public static final Creator<OcrDescInfoResponseModel> CREATOR = new Creator<OcrDescInfoResponseModel>() {
        @Override
        public OcrDescInfoResponseModel createFromParcel(Parcel in) {
            return new OcrDescInfoResponseModel(in);
        }

        @Override
        public OcrDescInfoResponseModel[] newArray(int size) {
            return new OcrDescInfoResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ocrDesc);
        dest.writeTypedList(ocrProtocol);
        dest.writeString(protocolDesc);
    }
}
