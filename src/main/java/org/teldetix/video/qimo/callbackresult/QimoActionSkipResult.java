/*
 * Action result that adds a single skip flag after the inherited int code.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;

public class QimoActionSkipResult extends QimoActionBaseResult implements Parcelable {
    private boolean skip;

    protected QimoActionSkipResult(Parcel in) {
        super(in);
        // The flag is read with ParcelTool, matching writeBooleanToParcel in writeToParcel, and
        // only after super(in) has consumed the code.
        skip = ParcelTool.readBooleanFromParcel(in);
    }

    /**
     * Declared here so that unparcelling a skip result builds this subclass and its flag, not just
     * a base result.
     */
    public static final Creator<QimoActionSkipResult> CREATOR = new Creator<QimoActionSkipResult>() {
        @Override
        public QimoActionSkipResult createFromParcel(Parcel in) {
            return new QimoActionSkipResult(in);
        }

        @Override
        public QimoActionSkipResult[] newArray(int size) {
            return new QimoActionSkipResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelTool.writeBooleanToParcel(dest, skip);
    }
}
