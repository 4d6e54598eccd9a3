package com.iqiyi.passportsdk.interflow.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What another app hands back after a cross-app login: the login token, encoded with the key the
 * request carried.
 */
public class InterflowObj implements Parcelable {
    public String token;

    public InterflowObj() {
    }

    protected InterflowObj(Parcel in) {
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InterflowObj> CREATOR = new Creator<InterflowObj>() {
        @Override
        public InterflowObj createFromParcel(Parcel in) {
            return new InterflowObj(in);
        }

        @Override
        public InterflowObj[] newArray(int size) {
            return new InterflowObj[size];
        }
    };
}
