/*
 * Holds one download event (message, event code, file path, task id, task type and notification
 * choice) and flattens it to and from an Android Parcel. The Parcel constructor, reached through
 * CREATOR, reads the fields in exactly the order writeToParcel writes them.
 */
package com.iqiyi.downloadgo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.downloadgo.task.TaskType;

public class GoEvent implements Parcelable {

    public String msg;

    public int event;

    public String filePath;

    public String taskId;

    public int taskType;

    public boolean showNotification;

    public GoEvent() {

    }

    /**
     * Reads must keep writeToParcel's order. Reordering either side misassigns values, for example
     * reading taskId where filePath was written.
     */
    private GoEvent(Parcel in) {
        msg = in.readString();
        event = in.readInt();
        filePath = in.readString();
        taskId = in.readString();
        taskType = in.readInt();
        // The boolean travels as one byte: 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        showNotification = in.readByte() != 0;
    }

    public GoEvent(String msg, int event, String filePath, String taskId, @TaskType int taskType, boolean showNotification) {
        this.msg = msg;
        this.event = event;
        this.filePath = filePath;
        this.taskId = taskId;
        this.taskType = taskType;
        this.showNotification = showNotification;
    }

    public static final Creator<GoEvent> CREATOR = new Creator<GoEvent>() {
        @Override
        public GoEvent createFromParcel(Parcel in) {
            return new GoEvent(in);
        }

        @Override
        public GoEvent[] newArray(int size) {
            return new GoEvent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "GoEvent{" +
                "msg='" + msg + '\'' +
                ", event=" + event +
                ", filePath='" + filePath + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskType=" + taskType +
                ", showNotification=" + showNotification +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeInt(event);
        dest.writeString(filePath);
        dest.writeString(taskId);
        dest.writeInt(taskType);
        dest.writeByte((byte) (showNotification ? 1 : 0));
    }
}
