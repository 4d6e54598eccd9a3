/*
 * Wraps one track clip: the player's MvModel, its MvModelExtra flags, a duration and a source
 * path. All four are flattened into a Parcel, with the nested models written by writeParcelable
 * and read back with their own class loaders, so either may be null on both sides.
 */
package com.iqiyi.videougc.edit.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.video.mediaplayer.MvModel;
import com.iqiyi.videougc.edit.sdk.MvModelExtra;

public class MediaModel implements Parcelable {
    /**
     * 添加到轨道上的视频片段信息
     */
    public MvModel mvModel;
    /**
     * MvModel 扩展信息
     */
    public MvModelExtra extra;
    /**
     * 片段时长
     */
    public long duration;
    /**
     * 原始路径
     */
    public String path;


    public static final Creator<MediaModel> CREATOR = new MediaModelCreator();

    /**
     * The field order here must match writeToParcel exactly, or every later field is misread.
     */
    protected MediaModel(Parcel in) {
        mvModel = in.readParcelable(MvModel.class.getClassLoader());
        extra = in.readParcelable(MvModelExtra.class.getClassLoader());
        duration = in.readLong();
        path = in.readString();
    }

    public MediaModel() {
    }

    /**
     * Leaves extra null, duration 0 and path null.
     */
    public MediaModel(MvModel mvModel) {
        this.mvModel = mvModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mvModel, flags);
        dest.writeParcelable(extra, flags);
        dest.writeLong(duration);
        dest.writeString(path);
    }
}
