/*
 * Parcelable wrapper for the value an IPCable call returns; of wraps a value, and the single field
 * crosses processes through CableParcel's flag-and-value helpers.
 */
package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.feeds.CableParcel;

public class IPCInvokeResult extends CableParcel implements Parcelable{
    private Object value;

    protected IPCInvokeResult(Parcel in) {
        value = readFlagAndValue(in);
    }

    public IPCInvokeResult() {

    }
    /**
     * Sets the field directly because no constructor takes a value.
     */
    public static IPCInvokeResult of(Object object) {
        IPCInvokeResult ipcInvokeResult = new IPCInvokeResult();
        ipcInvokeResult.value = object;

        return ipcInvokeResult;
    }

    /**
     * Package-private; IPCable.Stub.Proxy2 calls it directly to read replies.
     */
    static final Parcelable.Creator<IPCInvokeResult> CREATOR = new Creator<IPCInvokeResult>() {
        @Override
        public IPCInvokeResult createFromParcel(Parcel source) {
            return new IPCInvokeResult(source);
        }

        @Override
        public IPCInvokeResult[] newArray(int size) {
            return new IPCInvokeResult[size];
        }
    };

    public Object getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFlagAndValue(dest, value);
    }

}
