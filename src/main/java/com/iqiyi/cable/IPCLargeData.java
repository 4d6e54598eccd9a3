/*
 * Parcelable holder that sends its value as a blob. writeToParcel marshals mData into a temporary
 * Parcel with writeValue and passes that Parcel to CableParcel's writeBlobToParcel. The Parcel
 * constructor restores the value through readBlobFromParcel.
 */
package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.feeds.CableLog;
import com.iqiyi.feeds.CableParcel;

public class IPCLargeData <T> extends CableParcel implements Parcelable {
    private T mData;

    public IPCLargeData() {}

    protected IPCLargeData(Parcel in) {
        // The cast is unchecked, so a value of another type fails only later, where it is used as
        // T.
        mData = (T) readBlobFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Parcel temp = Parcel.obtain();
        try {
            temp.writeValue(mData);
            writeBlobToParcel(dest, temp);
        } catch (Exception e) {
            CableLog.error("IPCLargeData","writeToParcel err %s", e);
            // Any marshalling failure, such as a type writeValue cannot handle, is logged and
            // rethrown unchecked, aborting the enclosing parcel write.
            throw new RuntimeException(e);
        } finally {
            temp.recycle();
        }
    }

        public static final Parcelable.Creator<IPCLargeData> CREATOR = new Creator<IPCLargeData>() {
        @Override
        public IPCLargeData createFromParcel(Parcel source) {
            return new IPCLargeData(source);
        }

        @Override
        public IPCLargeData[] newArray(int size) {
            return new IPCLargeData[size];
        }
    };
}
