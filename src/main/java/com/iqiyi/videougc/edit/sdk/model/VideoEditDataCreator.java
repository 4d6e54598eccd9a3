/*
 * Parcelable creator for VideoEditData that rebuilds it through the protected Parcel constructor
 * and makes typed arrays of it.
 */
package com.iqiyi.videougc.edit.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoEditDataCreator implements Parcelable.Creator<VideoEditData> {
    @Override
    public VideoEditData createFromParcel(Parcel in) {
        return new VideoEditData(in);
    }

    @Override
    public VideoEditData[] newArray(int size) {
        return new VideoEditData[size];
    }
}
