/*
 * Action result carrying a position as a long after the inherited int code, parcelled in that
 * order.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

public class QimoActionPositionResult extends QimoActionBaseResult implements Parcelable {
    private long position;

    /**
     * The only constructor reads a Parcel, so instances come from CREATOR. The code is consumed by
     * super(in) before the long is read.
     */
    protected QimoActionPositionResult(Parcel in) {
        super(in);
        position = in.readLong();
    }

    public static final Creator<QimoActionPositionResult> CREATOR = new Creator<QimoActionPositionResult>() {
        @Override
        public QimoActionPositionResult createFromParcel(Parcel in) {
            return new QimoActionPositionResult(in);
        }

        @Override
        public QimoActionPositionResult[] newArray(int size) {
            return new QimoActionPositionResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(position);
    }
}
