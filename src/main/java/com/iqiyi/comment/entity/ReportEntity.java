/*
 * Parcelable pair of a reason and a detail string. Its only constructor reads from a Parcel and is
 * protected, so instances come from CREATOR or from code inside this package. The constructor
 * reads reason and then detail, the same order in which writeToParcel writes them.
 */
package com.iqiyi.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportEntity implements Parcelable {
    public String reason;
    public String detail;

    protected ReportEntity(Parcel in) {
        reason = in.readString();
        detail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reason);
        dest.writeString(detail);
    }

    public static final Creator<ReportEntity> CREATOR = new Creator<ReportEntity>() {
        @Override
        public ReportEntity createFromParcel(Parcel in) {
            return new ReportEntity(in);
        }

        @Override
        public ReportEntity[] newArray(int size) {
            return new ReportEntity[size];
        }
    };

}
