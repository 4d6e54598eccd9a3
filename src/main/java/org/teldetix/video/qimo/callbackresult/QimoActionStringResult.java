/*
 * Action result carrying one string value after the inherited int code.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no implements clause but is still Parcelable through QimoActionBaseResult. Its own CREATOR
 * makes unparcelling build this subclass.
 */
public class QimoActionStringResult extends QimoActionBaseResult {
    private String value;

    protected QimoActionStringResult(Parcel in) {
        super(in);
        // A null value written by writeString reads back as null.
        value = in.readString();
    }

    public static final Creator<QimoActionStringResult> CREATOR = new Creator<QimoActionStringResult>() {
        @Override
        public QimoActionStringResult createFromParcel(Parcel in) {
            return new QimoActionStringResult(in);
        }

        @Override
        public QimoActionStringResult[] newArray(int size) {
            return new QimoActionStringResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }
}
