/*
 * Carries an upload's file name and progress value across a Parcel. The constructor reads the name
 * and then the progress, the same order writeToParcel writes them.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadProgressInfo implements Parcelable {
    private String fileName; // 上传的文件名
    /**
     * Stored as a plain int and parcelled unchanged, with no range check in this class.
     */
    private int progress;

    public UploadProgressInfo() {

    }

    public UploadProgressInfo(Parcel in) {
        this.fileName = in.readString();
        this.progress = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeInt(this.progress);
    }

    public static final Creator<UploadProgressInfo> CREATOR = new Creator<UploadProgressInfo>() {

        @Override
        public UploadProgressInfo createFromParcel(Parcel source) {
            return new UploadProgressInfo(source);
        }

        @Override
        public UploadProgressInfo[] newArray(int size) {
            return new UploadProgressInfo[size];
        }
    };


}
