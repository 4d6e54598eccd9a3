/*
 * Holds a snapshot of a download: message, task id and name, amount downloaded, task size, speed,
 * an integer progress and the notification choice. It flattens this snapshot to and from an
 * Android Parcel. The Parcel constructor used by CREATOR and readFromParcel both read in the
 * sequence writeToParcel writes: three strings, three longs, an int, then a byte for the boolean.
 */
package com.iqiyi.downloadgo;

import android.os.Parcel;
import android.os.Parcelable;

public class GoMsg implements Parcelable {

    public String msg;

    public String taskId;

    public String taskName;

    public long downloaded;

    public long taskSize;

    public long downloadSpeed;

    public int progress;

    public boolean showNotification;

    public GoMsg() {

    }

    /**
     * This constructor is protected rather than private, so subclasses can reuse the read
     * sequence.
     */
    protected GoMsg(Parcel in) {
        msg = in.readString();
        taskId = in.readString();
        taskName = in.readString();
        downloaded = in.readLong();
        taskSize = in.readLong();
        downloadSpeed = in.readLong();
        progress = in.readInt();
        showNotification = in.readByte() != 0;
    }

    public GoMsg(String msg, String taskId, String taskName, long downloaded, long taskSize, long downloadSpeed, int progress, boolean showNotification) {
        this.msg = msg;
        this.taskId = taskId;
        this.taskName = taskName;
        this.downloaded = downloaded;
        this.taskSize = taskSize;
        this.downloadSpeed = downloadSpeed;
        this.progress = progress;
        this.showNotification = showNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance instead of creating a new one. Its read order must stay
     * identical to the constructor above and to writeToParcel, or a long would be read where a
     * string was written.
     */
    public void readFromParcel(Parcel parcel) {
        msg = parcel.readString();
        taskId = parcel.readString();
        taskName = parcel.readString();
        downloaded = parcel.readLong();
        taskSize = parcel.readLong();
        downloadSpeed = parcel.readLong();
        progress = parcel.readInt();
        showNotification = parcel.readByte() != 0;
    }

    @Override
    public String toString() {
        return "GoMsg{" +
                "msg='" + msg + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskName='" + taskName + '\'' +
                ", downloaded=" + downloaded +
                ", taskSize=" + taskSize +
                ", downloadSpeed=" + downloadSpeed +
                ", progress=" + progress +
                '}';
    }

    public static final Creator<GoMsg> CREATOR = new Creator<GoMsg>() {
        @Override
        public GoMsg createFromParcel(Parcel in) {
            return new GoMsg(in);
        }

        @Override
        public GoMsg[] newArray(int size) {
            return new GoMsg[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeLong(downloaded);
        dest.writeLong(taskSize);
        dest.writeLong(downloadSpeed);
        dest.writeInt(progress);
        // Written last as 1 or 0. The reading side treats any nonzero byte as true.
        dest.writeByte((byte) (showNotification ? 1 : 0));
    }
}
