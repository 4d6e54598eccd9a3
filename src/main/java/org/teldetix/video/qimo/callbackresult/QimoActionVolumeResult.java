/*
 * Action result carrying a volume int after the inherited int code.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

public class QimoActionVolumeResult extends QimoActionBaseResult implements Parcelable {
    private int volume;

    /**
     * super(in) reads the code first. The volume is the second int in the parcel, so its read must
     * stay after that call.
     */
    protected QimoActionVolumeResult(Parcel in) {
        super(in);
        volume = in.readInt();
    }

    /**
     * Rebuilds a volume result through the protected Parcel constructor, which no other class can
     * call directly.
     */
    public static final Creator<QimoActionVolumeResult> CREATOR = new Creator<QimoActionVolumeResult>() {
        @Override
        public QimoActionVolumeResult createFromParcel(Parcel in) {
            return new QimoActionVolumeResult(in);
        }

        @Override
        public QimoActionVolumeResult[] newArray(int size) {
            return new QimoActionVolumeResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(volume);
    }
}
