package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * What the record screen is opened with: the longest recording (ms), an audio track to record
 * over, and the preview rotation. Parceled in field order.
 */
@Keep
public class VideoUGCStartInfo implements Parcelable {
    public long maxDuration;
    public String audioPath;
    public int degree;

    public VideoUGCStartInfo() {
    }

    protected VideoUGCStartInfo(Parcel in) {
        maxDuration = in.readLong();
        audioPath = in.readString();
        degree = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(maxDuration);
        dest.writeString(audioPath);
        dest.writeInt(degree);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoUGCStartInfo> CREATOR = new Creator<VideoUGCStartInfo>() {
        @Override
        public VideoUGCStartInfo createFromParcel(Parcel in) {
            return new VideoUGCStartInfo(in);
        }

        @Override
        public VideoUGCStartInfo[] newArray(int size) {
            return new VideoUGCStartInfo[size];
        }
    };
}
