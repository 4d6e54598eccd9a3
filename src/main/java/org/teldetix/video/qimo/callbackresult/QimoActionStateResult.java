/*
 * Action result that nests a CastVideoState after the inherited int code.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.businessdata.CastVideoState;

public class QimoActionStateResult extends QimoActionBaseResult implements Parcelable {
    private CastVideoState state;

    protected QimoActionStateResult(Parcel in) {
        super(in);
        // readParcelable gets CastVideoState's class loader so it can find that class's CREATOR
        // from the class name that writeParcelable wrote. A null state is written as a null marker
        // and comes back as null.
        state = in.readParcelable(CastVideoState.class.getClassLoader());
    }

    public static final Creator<QimoActionStateResult> CREATOR = new Creator<QimoActionStateResult>() {
        @Override
        public QimoActionStateResult createFromParcel(Parcel in) {
            return new QimoActionStateResult(in);
        }

        @Override
        public QimoActionStateResult[] newArray(int size) {
            return new QimoActionStateResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(state, flags);
    }
}
