/*
 * A Parcelable holder for one module result, sent back from HostService as either a Parcelable or
 * a Serializable. The hasParcelable flag, set by whichever setter ran last, decides whether the
 * Parcelable is written. The Serializable slot is always written, even when it is null.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.feeds.DebugLogger;

import java.io.Serializable;

/**
 * 跨进程通讯时使用，用来传递模块的处理结果。
 *
 */
public class IPCResponse<T extends Parcelable, V extends Serializable> implements Parcelable {
    private boolean hasParcelable = false;
    private T parcelable;
    private V serializable;

    public IPCResponse() {
    }

    IPCResponse(Parcel in) {
        hasParcelable = (in.readInt() == 1);
        if (hasParcelable) {
            String className = in.readString();
            try {
                parcelable = in.readParcelable(Class.forName(className).getClassLoader());
            } catch (ClassNotFoundException e) {
                DebugLogger.log("ModuleManager", "error=", e);
            }
        }
        // This is an unchecked cast, so a value of another type only fails where the caller uses
        // it as V.
        serializable = (V)in.readSerializable();
    }

    public T getParcelable() {
        return parcelable;
    }

    public void setParcelable(T parcelable) {
        this.hasParcelable = true;
        this.parcelable = parcelable;
    }

    public void setSerializable(V serializable) {
        // The parcelable field is not cleared here, but with the flag false it is no longer
        // written, so the receiver sees only the Serializable.
        this.hasParcelable = false;
        this.serializable = serializable;
    }

    public V getSerializable() {
        return this.serializable;
    }

    public boolean isParcelable() {
        return this.hasParcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: after setParcelable(null) the flag is written as 0, so the rebuilt response
        // reports isParcelable() as false.
        dest.writeInt(hasParcelable && parcelable != null ? 1 : 0);
        if (hasParcelable && parcelable != null) {
            dest.writeString(parcelable.getClass().getName());
            dest.writeParcelable(parcelable, flags);
        }
        dest.writeSerializable(serializable);
    }

    public static final Creator<IPCResponse> CREATOR
            = new Creator<IPCResponse>() {
        public IPCResponse createFromParcel(Parcel in) {
            return new IPCResponse<>(in);
        }

        public IPCResponse[] newArray(int size) {
            return new IPCResponse[size];
        }
    };
}
