// Stand-in for the video editor SDK's clip model (native editor engine): one media file on the edit timeline, its cut and where it sits in the output.
package com.iqiyi.video.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class MvModel implements Parcelable {
    String path;
    long duration;
    long startTime;
    long outputStartTime;
    int width;
    int height;

    public MvModel(String path, long duration, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    protected MvModel(Parcel in) {
        path = in.readString();
        duration = in.readLong();
        startTime = in.readLong();
        outputStartTime = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(startTime);
        dest.writeLong(outputStartTime);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MvModel> CREATOR = new Creator<MvModel>() {
        @Override
        public MvModel createFromParcel(Parcel in) {
            return new MvModel(in);
        }

        @Override
        public MvModel[] newArray(int size) {
            return new MvModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getOutputStartTime() {
        return outputStartTime;
    }

    public void setOutputStartTime(long outputStartTime) {
        this.outputStartTime = outputStartTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
