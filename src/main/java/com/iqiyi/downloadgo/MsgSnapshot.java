package com.iqiyi.downloadgo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the download process answers when a task is started: the task's id and a message telling
 * whether it was queued, is already queued, or was downloaded before.
 */
public class MsgSnapshot implements Parcelable {
    public String taskId;
    public String startMsg;

    public MsgSnapshot() {
    }

    private MsgSnapshot(Parcel in) {
        taskId = in.readString();
        startMsg = in.readString();
    }

    public static final Creator<MsgSnapshot> CREATOR = new Creator<MsgSnapshot>() {
        @Override
        public MsgSnapshot createFromParcel(Parcel in) {
            return new MsgSnapshot(in);
        }

        @Override
        public MsgSnapshot[] newArray(int size) {
            return new MsgSnapshot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(startMsg);
    }
}
