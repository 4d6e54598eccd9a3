/*
 * Represents the result of an action as a single int code that crosses processes as a Parcelable;
 * subclasses append their own payload after this code. SUCCESS, FAILED_110 and FAILED_810 are
 * shared instances, and nothing in this class changes code after construction.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

public class QimoActionBaseResult implements Parcelable {
    private int code;

    public static final QimoActionBaseResult SUCCESS = new QimoActionBaseResult(0);
    public static final QimoActionBaseResult FAILED_110 = new QimoActionBaseResult(-110);
    public static final QimoActionBaseResult FAILED_810 = new QimoActionBaseResult(-810);

    public QimoActionBaseResult(int code) {
        this.code = code;
    }

    protected QimoActionBaseResult(Parcel in) {
        code = in.readInt();
    }

    public static final Creator<QimoActionBaseResult> CREATOR = new Creator<QimoActionBaseResult>() {
        @Override
        public QimoActionBaseResult createFromParcel(Parcel in) {
            return new QimoActionBaseResult(in);
        }

        @Override
        public QimoActionBaseResult[] newArray(int size) {
            return new QimoActionBaseResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each subclass calls this first, so code is the first int in the parcel and super(in) reads
     * it back before any subclass field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }

}
