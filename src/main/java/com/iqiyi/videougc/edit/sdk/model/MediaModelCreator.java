/*
 * Parcelable creator for MediaModel, rebuilding each instance from a parcel via the protected
 * constructor.
 */
package com.iqiyi.videougc.edit.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaModelCreator implements Parcelable.Creator<MediaModel> {
    @Override
    public MediaModel createFromParcel(Parcel in) {
        return new MediaModel(in);
    }

    @Override
    public MediaModel[] newArray(int size) {
        return new MediaModel[size];
    }
}
