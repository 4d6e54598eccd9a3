/*
 * Carries one IBinder through a Parcel: writeToParcel writes it as a strong binder, and
 * CREATOR.createFromParcel rebuilds an instance through the Parcel constructor, which reads it
 * back.
 */
package org.velreren.video.module.v2.provider;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class DispatcherBinderInfo implements Parcelable {
    public static final Creator<DispatcherBinderInfo> CREATOR = new Creator<DispatcherBinderInfo>() {
        public DispatcherBinderInfo createFromParcel(Parcel in) {
            return new DispatcherBinderInfo(in);
        }

        public DispatcherBinderInfo[] newArray(int size) {
            return new DispatcherBinderInfo[size];
        }
    };
    private IBinder binder;

    public DispatcherBinderInfo(IBinder binder) {
        this.binder = binder;
    }

    protected DispatcherBinderInfo(Parcel in) {
        // Must mirror writeToParcel, which writes this one binder and nothing else.
        this.binder = in.readStrongBinder();
    }

    public IBinder getBinder() {
        return this.binder;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(this.binder);
    }
}
