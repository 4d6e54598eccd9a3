/*
 * Parcelable creator that rebuilds MvModelExtra from a parcel through its protected constructor
 * and makes typed arrays of it.
 */
package com.iqiyi.videougc.edit.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class MvModelExtraCreator implements Parcelable.Creator<MvModelExtra> {
    @Override
    public MvModelExtra createFromParcel(Parcel in) {
        return new MvModelExtra(in);
    }

    @Override
    public MvModelExtra[] newArray(int size) {
        return new MvModelExtra[size];
    }
}
