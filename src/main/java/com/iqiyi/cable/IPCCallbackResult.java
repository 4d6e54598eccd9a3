/*
 * Parcelable result of a cross-process callback, holding an int code, a String message and an
 * arbitrary data object, all fixed at construction.
 */
package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.feeds.CableParcel;

public class IPCCallbackResult extends CableParcel implements Parcelable{
    private final int code;
    private final String message;
    private final Object data;

    public IPCCallbackResult(int code, Object data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    /**
     * Reads in exactly the order writeToParcel writes: data through CableParcel's flag-and-value
     * helper, then code, then message; changing only one side misreads every field.
     */
    protected IPCCallbackResult(Parcel in) {
        data = readFlagAndValue(in);
        code = in.readInt();
        message =in.readString();
    }

    /**
     * IPCCallback.Stub calls this to rebuild the result from an incoming transaction.
     */
    public static final Parcelable.Creator<IPCCallbackResult> CREATOR = new Creator<IPCCallbackResult>() {
        @Override
        public IPCCallbackResult createFromParcel(Parcel source) {
            return new IPCCallbackResult(source);
        }

        @Override
        public IPCCallbackResult[] newArray(int size) {
            return new IPCCallbackResult[size];
        }
    };

    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFlagAndValue(dest, data);
        dest.writeInt(code);
        dest.writeString(message);
    }
}
