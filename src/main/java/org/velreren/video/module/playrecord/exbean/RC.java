package org.velreren.video.module.playrecord.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One play record of the play-record module bean (PlayRecordExBean.item, records); nothing reads a field of it.
 */
public class RC implements Parcelable {

    public static final Creator<RC> CREATOR = new Creator<RC>() {
        @Override
        public RC createFromParcel(Parcel in) {
            return new RC();
        }

        @Override
        public RC[] newArray(int size) {
            return new RC[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
