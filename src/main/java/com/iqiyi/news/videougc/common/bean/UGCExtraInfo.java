/*
 * Holds a minimum and a maximum record time and a single-click flag, and passes them through a
 * Parcel as two longs followed by one byte. The Parcel constructor reads in that order, and
 * writeToParcel must keep it.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class UGCExtraInfo implements Parcelable {
    protected UGCExtraInfo(Parcel in) {
        minRecordTime = in.readLong();
        maxRecordTime = in.readLong();
        // The flag travels as a byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        isSingleClick = in.readByte() != 0;
    }

    public UGCExtraInfo(long minRecordTime, long maxRecordTime, boolean isSingleClick) {
        this.minRecordTime = minRecordTime;
        this.maxRecordTime = maxRecordTime;
        this.isSingleClick = isSingleClick;
    }

    public UGCExtraInfo() {
    }

    public long minRecordTime;
    public long maxRecordTime;
    public boolean isSingleClick;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(minRecordTime);
        dest.writeLong(maxRecordTime);
        dest.writeByte((byte) (isSingleClick ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UGCExtraInfo> CREATOR = new Creator<UGCExtraInfo>() {
        @Override
        public UGCExtraInfo createFromParcel(Parcel in) {
            return new UGCExtraInfo(in);
        }

        @Override
        public UGCExtraInfo[] newArray(int size) {
            return new UGCExtraInfo[size];
        }
    };
}
