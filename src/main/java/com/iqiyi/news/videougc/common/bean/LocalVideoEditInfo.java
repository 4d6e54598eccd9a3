/*
 * Carries a single string, rotatedVideoPath, across a Parcel; DraftModel stores it as
 * videoEditInfo. The Parcel holds only that one string, so any field added later must be written
 * and read in the same position in both methods.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class LocalVideoEditInfo implements Parcelable {

    public LocalVideoEditInfo() {
    }

    public LocalVideoEditInfo(String rotatedVideoPath) {
        this.rotatedVideoPath = rotatedVideoPath;
    }


    public String rotatedVideoPath;

    protected LocalVideoEditInfo(Parcel in) {
        rotatedVideoPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rotatedVideoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalVideoEditInfo> CREATOR = new Creator<LocalVideoEditInfo>() {
        @Override
        public LocalVideoEditInfo createFromParcel(Parcel in) {
            return new LocalVideoEditInfo(in);
        }

        @Override
        public LocalVideoEditInfo[] newArray(int size) {
            return new LocalVideoEditInfo[size];
        }
    };
}
