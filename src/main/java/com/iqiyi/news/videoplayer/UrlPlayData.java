/*
 * Moves a single URL through a Parcel. writeToParcel writes the string, and CREATOR rebuilds the
 * object with the Parcel constructor.
 */
package com.iqiyi.news.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One play address of NewsPlayData's URL list.
 */
public class UrlPlayData implements Parcelable {
    public String url;

    public UrlPlayData() {
    }

    protected UrlPlayData(Parcel in) {
        // Must read in the same order writeToParcel writes; the url may be null.
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UrlPlayData> CREATOR = new Creator<UrlPlayData>() {
        @Override
        public UrlPlayData createFromParcel(Parcel in) {
            return new UrlPlayData(in);
        }

        @Override
        public UrlPlayData[] newArray(int size) {
            return new UrlPlayData[size];
        }
    };
}
