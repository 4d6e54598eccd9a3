/*
 * Base Parcelable for queue messages and replies. It holds a ProcessInfo and a content object and
 * writes them in a fixed order, which subclasses extend by calling super first.
 */
package com.iqiyi.apmq.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.feeds.ParcelPayloadCodec;

public abstract class MQContent implements Parcelable {

    public ProcessInfo process;
    public Object content;

    /**
     * not instantiable by a developer
     */
    MQContent() {
    }

    MQContent(Object content) {
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public void readFromParcel(Parcel in) {
        ClassLoader loader = MQContent.class.getClassLoader();
        // An int 1 flags that a ProcessInfo follows; 0 leaves process null.
        if (in.readInt() == 1) {
            process = in.readParcelable(loader);
        }
        // Content is decoded by ParcelPayloadCodec, matching the writeObject call in
        // writeToParcel.
        content = ParcelPayloadCodec.readObject(in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (process != null) {
            dest.writeInt(1);
            dest.writeParcelable(process, 0);
        } else {
            dest.writeInt(0);
        }
        ParcelPayloadCodec.writeObject(dest, content);
    }
}
