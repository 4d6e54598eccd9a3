package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloaded video a player bean carries along (PlayerExBean.downloadObject); nothing reads a field of it.
 */
public class DownloadObject implements Parcelable {

    public static final Creator<DownloadObject> CREATOR = new Creator<DownloadObject>() {
        @Override
        public DownloadObject createFromParcel(Parcel in) {
            return new DownloadObject();
        }

        @Override
        public DownloadObject[] newArray(int size) {
            return new DownloadObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
