/*
 * Holds three long values for a music cut: its start, its duration and its start within the video.
 * It copies them to and from a Parcel in that order.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音乐切割信息
 */
public class CutMusicInfo implements Parcelable {
    //音乐起始点
    public long start;
    //音乐时长
    public long duration;
    //音乐在视频中的起始点
    public long inVideoStart;

    public CutMusicInfo() {

    }

    public CutMusicInfo(long start, long duration, long inVideoStart) {
        this.start = start;
        this.duration = duration;
        this.inVideoStart = inVideoStart;
    }

    /**
     * Must read the three values in the order writeToParcel writes them: start, duration,
     * inVideoStart.
     */
    protected CutMusicInfo(Parcel in) {
        start = in.readLong();
        duration = in.readLong();
        inVideoStart = in.readLong();
    }

    public static final Creator<CutMusicInfo> CREATOR = new Creator<CutMusicInfo>() {
        @Override
        public CutMusicInfo createFromParcel(Parcel in) {
            return new CutMusicInfo(in);
        }

        @Override
        public CutMusicInfo[] newArray(int size) {
            return new CutMusicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints each number wrapped in single quotes, for example CutMusicInfo{start='0',
        // duration='15000', inVideoStart='2000'}.
        return "CutMusicInfo{" +
                "start='" + start + '\'' +
                ", duration='" + duration + '\'' +
                ", inVideoStart='" + inVideoStart + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(duration);
        dest.writeLong(inVideoStart);
    }
}
