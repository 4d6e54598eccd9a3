/*
 * Holds three boolean flags for a clip (reversed, muted, music offset) and moves them through an
 * Android Parcel, packing each flag into one byte and reading the flags back in the order they
 * were written.
 */
package com.iqiyi.videougc.edit.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MvModel扩展信息
 */
public class MvModelExtra implements Parcelable{
    /**
     * 视频是否反转
     */
    public boolean reversed;
    /**
     * 视频是否静音
     */
    public boolean muted;
    /**
     * 配乐在视频中是否有起始偏移
     */
    public boolean hasOffset;


    public static final Creator<MvModelExtra> CREATOR = new MvModelExtraCreator();

    /**
     * Reads the bytes in the same order writeToParcel writes them; any nonzero byte counts as
     * true.
     */
    protected MvModelExtra(Parcel in) {
        reversed = in.readByte() != 0;
        muted = in.readByte() != 0;
        hasOffset = in.readByte() != 0;
    }

    public MvModelExtra() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (reversed ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (hasOffset ? 1 : 0));
    }
}
