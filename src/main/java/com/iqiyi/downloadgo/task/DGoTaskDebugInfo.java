/*
 * Carries no fields across a Parcel: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so CREATOR rebuilds an empty instance.
 */
package com.iqiyi.downloadgo.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Debug information that may ride along with a DGoTask across processes; nothing sets it yet.
 */
public class DGoTaskDebugInfo implements Parcelable {

    public DGoTaskDebugInfo() {
    }

    /**
     * Reads must mirror writeToParcel in order and count; both are empty, so the parcel position
     * is left unchanged.
     */
    protected DGoTaskDebugInfo(Parcel in) {
    }

    public static final Creator<DGoTaskDebugInfo> CREATOR = new Creator<DGoTaskDebugInfo>() {
        @Override
        public DGoTaskDebugInfo createFromParcel(Parcel in) {
            return new DGoTaskDebugInfo(in);
        }

        @Override
        public DGoTaskDebugInfo[] newArray(int size) {
            return new DGoTaskDebugInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
