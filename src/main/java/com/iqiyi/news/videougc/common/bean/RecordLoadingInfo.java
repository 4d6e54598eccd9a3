/*
 * Stores one recording entry's values (path, music value, end value, play time, speed level, real
 * speed time and cooperation duration) and moves them through a Parcel. Identity is by path alone:
 * equals ignores every numeric field.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class RecordLoadingInfo implements Parcelable {
    public String path;
    public int musicValue;
    public float endValue;
    public long currPlayTime;
    public int cooperationDuration;
    public int speedLevel;
    public long realSpeedTime;

    /**
     * Parcel order is endValue, currPlayTime, musicValue, path, speedLevel, realSpeedTime,
     * cooperationDuration, which differs from the declaration order. writeToParcel must keep this
     * same sequence.
     */
    protected RecordLoadingInfo(Parcel in) {
        endValue = in.readFloat();
        currPlayTime = in.readLong();
        musicValue = in.readInt();
        path = in.readString();
        speedLevel = in.readInt();
        realSpeedTime = in.readLong();
        cooperationDuration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(endValue);
        dest.writeLong(currPlayTime);
        dest.writeInt(musicValue);
        dest.writeString(path);
        dest.writeInt(speedLevel);
        dest.writeLong(realSpeedTime);
        dest.writeInt(cooperationDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordLoadingInfo> CREATOR = new Creator<RecordLoadingInfo>() {
        @Override
        public RecordLoadingInfo createFromParcel(Parcel in) {
            return new RecordLoadingInfo(in);
        }

        @Override
        public RecordLoadingInfo[] newArray(int size) {
            return new RecordLoadingInfo[size];
        }
    };

    public void setCurrPlayTime(long currPlayTime) {
        this.currPlayTime = currPlayTime;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setMusicValue(int musicValue) {
        this.musicValue = musicValue;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Leaves every field at its default: a null path and zeros.
     */
    public RecordLoadingInfo() {

    }

    public RecordLoadingInfo(
            int musicValue,
            String path,
            float endValue,
            long currPlayTime,
            int speedLevel,
            long realSpeedTime,
            int cooperationDuration
    ) {
        this.musicValue = musicValue;
        this.path = path;
        this.endValue = endValue;
        this.currPlayTime = currPlayTime;
        this.speedLevel = speedLevel;
        this.realSpeedTime = realSpeedTime;
        this.cooperationDuration = cooperationDuration;
    }

    /**
     * Same as the seven-argument form with cooperationDuration fixed at 0.
     */
    public RecordLoadingInfo(int musicValue, String path, float endValue, long currPlayTime, int speedLevel, long realSpeedTime) {
        this(musicValue, path, endValue, currPlayTime, speedLevel, realSpeedTime, 0);
    }

    /**
     * Sets only musicValue and path; the other fields keep their zero defaults.
     */
    public RecordLoadingInfo(int musicValue, String path) {
        this.musicValue = musicValue;
        this.path = path;

    }


    /**
     * Two entries are equal when the argument's path is non-null and matches this path, so List
     * methods such as contains, indexOf and remove find entries by path. If the argument's path is
     * null the result is false, even when an entry is compared with itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof RecordLoadingInfo)) {
            return false;
        }
        RecordLoadingInfo recordLoadingInfo = (RecordLoadingInfo) obj;
        return recordLoadingInfo.path != null && recordLoadingInfo.path.equals(path);
    }
}
