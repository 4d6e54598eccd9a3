/*
 * Holds the state of one draft (text, cover, image paths, music entries, recording entries, extra
 * limits, edit info and video path) and moves it between components through Android's Parcel. The
 * Parcel-reading constructor and writeToParcel must handle the same fields in the same order with
 * matching types, because a Parcel carries no field names. CREATOR is the hook Android uses to
 * rebuild an instance from a Parcel.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import venus.MusicEntity;

public class DraftModel implements Parcelable {
    public String description;
    public String coverPath;
    public int sourceType = 0;
    public List<String> imagePaths;
    public MusicEntity musicEntity;
    public String musicTitle;
    public MusicEntity voiceMusicEntity;
    public long updateTime = 0;
    public List<RecordLoadingInfo> recordInfos;
    public boolean isEdited = false;
    public UGCExtraInfo extraInfo;
    public int status;
    public LocalVideoEditInfo videoEditInfo;
    public String videoPath;
    public CutMusicInfo cutMusicInfo;

    public DraftModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field in one
     * method but not the other shifts every later read. Each nested object is read with its own
     * class's loader.
     */
    protected DraftModel(Parcel in) {
        description = in.readString();
        coverPath = in.readString();
        sourceType = in.readInt();
        imagePaths = in.createStringArrayList();
        musicEntity = in.readParcelable(MusicEntity.class.getClassLoader());
        musicTitle = in.readString();
        voiceMusicEntity = in.readParcelable(MusicEntity.class.getClassLoader());
        updateTime = in.readLong();
        recordInfos = in.createTypedArrayList(RecordLoadingInfo.CREATOR);
        isEdited = in.readByte() != 0;
        extraInfo = in.readParcelable(UGCExtraInfo.class.getClassLoader());
        status = in.readInt();
        videoEditInfo = in.readParcelable(LocalVideoEditInfo.class.getClassLoader());
        videoPath = in.readString();
        cutMusicInfo = in.readParcelable(CutMusicInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(coverPath);
        dest.writeInt(sourceType);
        // A null list is written as a marker, so createStringArrayList on the read side gives null
        // again rather than an empty list.
        dest.writeStringList(imagePaths);
        dest.writeParcelable(musicEntity, flags);
        dest.writeString(musicTitle);
        dest.writeParcelable(voiceMusicEntity, flags);
        dest.writeLong(updateTime);
        dest.writeTypedList(recordInfos);
        dest.writeByte((byte) (isEdited ? 1 : 0));
        dest.writeParcelable(extraInfo, flags);
        dest.writeInt(status);
        dest.writeParcelable(videoEditInfo, flags);
        dest.writeString(videoPath);
        dest.writeParcelable(cutMusicInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DraftModel> CREATOR = new Parcelable.Creator<DraftModel>() {
        @Override
        public DraftModel createFromParcel(Parcel in) {
            return new DraftModel(in);
        }

        @Override
        public DraftModel[] newArray(int size) {
            return new DraftModel[size];
        }
    };
}
